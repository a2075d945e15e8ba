package app.tpms.bridge;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.service.tpms.TpmsService2;

import crypto.CryptoProvider;
import log.LogEntry;

public final class TpmsTextUtil {
    /**
     * Appends to the caller's builder, so earlier contents stay in the returned text.
     */
    public static String content(RecyclerView t, StringBuilder sb) {
        sb.append(t.B());
        return sb.toString();
    }

    /**
     * The key is the whole builder text after entry is appended. The builder is modified in place.
     */
    public static void appendAndPut(StringBuilder sb, LogEntry entry, CryptoProvider provider, String value) {
        sb.append(entry);
        provider.put(sb.toString(), value);
    }

    public static void logIfPresent(TpmsService2.TireRecord record) {
        if (record != null) {
            record.toString();
        }
    }

}
