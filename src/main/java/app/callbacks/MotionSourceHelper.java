/*
 * Tells whether a motion event comes from a pointer-class input source, such as a touchscreen or
 * mouse.
 */
package app.callbacks;

import android.view.InputDevice;
import android.view.MotionEvent;

public final class MotionSourceHelper {
    public static boolean isMotionFromSource(MotionEvent event) {
        return event.isFromSource(InputDevice.SOURCE_CLASS_POINTER);
    }
}
