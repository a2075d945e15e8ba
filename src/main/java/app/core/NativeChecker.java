/*
 * Holds one static native method, a, returning a boolean.
 */
package app.core;

public final class NativeChecker {

    public static native boolean a();
}
