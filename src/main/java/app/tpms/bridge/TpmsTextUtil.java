package app.tpms.bridge;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.service.tpms.TpmsService2;

import crypto.CryptoProvider;
import log.LogEntry;

public final class TpmsTextUtil {
    /**
     * Appends to the caller's builder, so earlier contents stay in the returned text. The label is
     * the one RecyclerView puts in its exception messages (its package-private exceptionLabel()).
     */
    public static String content(RecyclerView t, StringBuilder sb) {
        sb.append(" ").append(t).append(", adapter:").append(t.getAdapter())
                .append(", layout:").append(t.getLayoutManager()).append(", context:").append(t.getContext());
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
