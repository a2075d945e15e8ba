/*
 * Declares four parameterless static native methods with no return values, implemented in native
 * code.
 */
package app.core;

public final class NativeBridge2 {
    public static native void a();
    public static native void b();
    public static native void c();
    public static native void d();
}
