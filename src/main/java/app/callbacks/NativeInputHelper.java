/*
 * Static holder of reflection handles (several Method slots and one Field), an Integer-keyed
 * object cache, a shared Object slot and boolean flags, alongside native static entry points.
 * Everything is static, so every caller in the process shares one set of values.
 */
package app.callbacks;

import android.view.InputEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class NativeInputHelper {
    public static Method inputMethod;
    public static native boolean d(InputEvent event, int mode);
    public static Object instance;
    /**
     * HashMap is unsynchronized; access from more than one thread needs outside locking.
     */
    public static final HashMap<Integer, Object> cache = new HashMap<>();
    public static Field inputField;
    public static Method motionMethod;
    public static Method extraMethod;
    public static Method fallbackMethod;
    public static boolean hooked;
    public static boolean ready;
    public static Method dispatchMethod;
    public static native boolean a(MotionEvent event, int mode);
    public static native void b();
    public static boolean resolved;
    public static native void c();
    public static native void e();
    public static boolean active;
    public static boolean enabled;
}
