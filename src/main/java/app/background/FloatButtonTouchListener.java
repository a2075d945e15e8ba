/*
 * Turns touches on the floating button into drag, tap and long-press gestures, keeping the gesture
 * state in fields of the FloatButtonService it was built with. A press records the start point,
 * opens a 250 ms tap window and schedules a NativeFloatButtonTask 900 ms later to check for a long
 * press. Moves shift the button window by the raw delta and clear lastCheckTime once the finger
 * strays more than 5 px. A release applies the last delta, saves the position in CacheManager and
 * calls handleButtonClick if the tap window is still open.
 */
package app.background;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonTouchListener implements View.OnTouchListener {

    public final FloatButtonService service;

    /**
     * Number of the latest press, so a delayed tap-window close acts only if no newer press has
     * come since it was scheduled.
     */
    private int pressCount;

    public FloatButtonTouchListener(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            // Raw screen coordinates stay steady while the window moves under the finger, unlike
            // coordinates relative to the view.
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        WindowManager.LayoutParams layoutParams = this.service.buttonParams;
                        // Adds the movement since the last event, then moves the start point to
                        // the current one so the next move adds only its own delta; e.g. touchX
                        // 100 and rawX 112 move x by 12.
                        layoutParams.x += rawX - this.service.touchX;
                        layoutParams.y += rawY - this.service.touchY;
                        this.service.touchX = rawX;
                        this.service.touchY = rawY;
                        try {
                            if (this.service.windowManager != null && this.service.buttonView != null) {
                                this.service.windowManager.updateViewLayout(this.service.buttonView, layoutParams);
                            }
                        } catch (Exception ignored) {
                        }
                        // A move of more than 5 px cancels the pending long press
                        if (Math.abs(((int) motionEvent.getRawX()) - this.service.pressX) > 5 || Math.abs(((int) motionEvent.getRawY()) - this.service.pressY) > 5) {
                            // A null lastCheckTime makes the pending NativeFloatButtonTask skip
                            // its long-press action.
                            this.service.lastCheckTime = null;
                        }
                    }
                } else {
                    WindowManager.LayoutParams layoutParams = this.service.buttonParams;
                    // On release the final delta is applied once more, in the same way as a move,
                    // before the position is saved.
                    int lastX = layoutParams.x + (rawX - this.service.touchX);
                    layoutParams.x = lastX;
                    int oldY = layoutParams.y;
                    int startY = this.service.touchY;
                    layoutParams.y = oldY + (rawY - startY);
                    // The position is stored as strings under float_button_last_x/y. The y
                    // expression uses the same terms, so it equals the new layoutParams.y.
                    CacheManager.putValue("float_button_last_x", String.valueOf(lastX));
                    CacheManager.putValue("float_button_last_y", String.valueOf((rawY - startY) + oldY));
                    this.service.touchX = rawX;
                    this.service.touchY = rawY;
                    try {
                        if (this.service.windowManager != null && this.service.buttonView != null) {
                            this.service.windowManager.updateViewLayout(this.service.buttonView, layoutParams);
                        }
                    } catch (Exception ignored) {
                    }
                    // Every release cancels the long-press check, including the end of a drag.
                    this.service.lastCheckTime = null;
                    // tapWindowOpen stays true only for 250 ms after the press, so only a release
                    // within that window counts as a click.
                    if (this.service.tapWindowOpen) {
                        this.service.handleButtonClick();
                    }
                }
            } else {
                // This is the start point for move deltas, while pressX and pressY keep the
                // press point for the 5 px check.
                this.service.touchX = (int) motionEvent.getRawX();
                this.service.touchY = (int) motionEvent.getRawY();
                this.service.pressX = (int) motionEvent.getRawX();
                this.service.pressY = (int) motionEvent.getRawY();
                // Opens the tap window, which the 250 ms runnable below closes.
                this.service.tapWindowOpen = true;
                // Start time for the long-press check. A move past 5 px or a release sets it back
                // to null.
                this.service.lastCheckTime = System.currentTimeMillis();
                // Each press gets its own number, so an older timer cannot close a newer press's
                // window. E.g. with presses 3 and 4 less than 250 ms apart, only press 4's timer
                // closes it.
                final int press = ++this.pressCount;
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        if (press == FloatButtonTouchListener.this.pressCount) {
                            FloatButtonTouchListener.this.service.tapWindowOpen = false;
                        }
                    }
                }, 250);
                // The long-press check runs 900 ms after the press, on a Handler bound to the
                // current thread's looper.
                new Handler().postDelayed(new NativeFloatButtonTask(this.service), 900);
            }
        } catch (Exception e) {
        }
        // Every event is consumed, even after a swallowed exception, so this view keeps receiving
        // the rest of the gesture.
        return true;
    }
}
