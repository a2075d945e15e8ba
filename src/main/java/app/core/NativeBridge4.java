package app.core;

public final class NativeBridge4 {
    /**
     * Implemented in native code. Calling it before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void a();
}
