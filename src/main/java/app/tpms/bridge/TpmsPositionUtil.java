/*
 * putPairs stores two key/value pairs in the provider and returns a new empty builder.
 * positionName maps 1 to 4 to FL, FR, BL, BR and throws NullPointerException for any other value.
 */
package app.tpms.bridge;

import crypto.CryptoProvider;

public final class TpmsPositionUtil {
    public static StringBuilder putPairs(CryptoProvider o, String a, String b, String c, String d) { o.put(a, b); o.put(c, d); return new StringBuilder(); }

    public static String positionName(int pos) {
        switch (pos) {
            case 1: return "FL";
            case 2: return "FR";
            case 3: return "BL";
            case 4: return "BR";
            default: throw null;
        }
    }

}
