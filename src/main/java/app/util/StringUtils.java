package app.util;

public final class StringUtils {

    /**
     * Concatenates String a and String b.
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Concatenates String a, String b and String c.
     */
    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Mutates sb and returns its whole contents, not only a plus b.
     */
    public static String appendBoth(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
    
}
