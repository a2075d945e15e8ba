/*
 * Declares two static native methods whose bodies live in a native library.
 */
package app.core;

public final class NativeBridge3 {

    public static native boolean b();

    public static native String a(String text);
}
