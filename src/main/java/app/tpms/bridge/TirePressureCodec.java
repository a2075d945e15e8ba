/*
 * Declares native tire-pressure routines and holds TireReading, one wheel entry with its raw
 * value, bar and kPa. The native methods need their library loaded in the process, otherwise calls
 * throw UnsatisfiedLinkError.
 */
package app.tpms.bridge;

import java.util.regex.Pattern;

/**
 * 胎压读数的本地解析入口，具体实现在 native 代码中。
 */
public final class TirePressureCodec {

    /**
     * Group 1 captures the hex digits right after "Data:", e.g. "Data:0A1F" gives "0A1F".
     */
    public static final Pattern DATA_PATTERN =
            Pattern.compile("Data[:]([0-9A-Fa-f]+)");

    public static native TireReading[] a();

    public static native Float b(int raw);

    public static native Float c(Float bar);

    public static native TireReading[] d(String response);

    /** 单路解析条目（raw/bar/kPa） */
    public static final class TireReading {
        public String position;
        public int raw;
        public Float bar;
        public Float kpa;

        public TireReading(String position, int raw, Float bar, Float kpa) {
            this.position = position;
            this.raw = raw;
            this.bar = bar;
            this.kpa = kpa;
        }

        @Override
        public final String toString() {
            // A null bar or kpa prints as null. FL, 240, 2.4, 240.0 gives {position="FL", raw=240,
            // bar=2.40, kpa=240.0} in a locale that uses a dot.
            return String.format("{position=\"%s\", raw=%d, bar=%.2f, kpa=%.1f}",
                    position, raw, bar, kpa);
        }
    }
}
