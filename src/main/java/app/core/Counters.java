package app.core;

public final class Counters {
    /**
     * Process-wide static counter. It starts at 0 and is not synchronized.
     */
    public static int count;
}
