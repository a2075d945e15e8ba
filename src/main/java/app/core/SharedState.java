/*
 * Holds one process-wide int, mode, initially 0, without synchronization.
 */
package app.core;

public final class SharedState {
    public static int mode = 0;
}
