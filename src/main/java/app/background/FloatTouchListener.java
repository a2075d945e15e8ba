/*
 * Drags the floating light panel across the screen. ACTION_DOWN seeds the last-touch point and the
 * press origin in fields of FloatButtonService, so it must come before any MOVE or UP. Each MOVE
 * shifts the window by the travel since the previous event; UP applies the last travel, saves the
 * position to the cache and ends the drag. Leaving a 5 px zone around the press point, or lifting
 * the finger, clears the service's lastCheckTime.
 */
package app.background;

import android.view.MotionEvent;
import android.view.View;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatTouchListener implements View.OnTouchListener {

    public final FloatButtonService service;

    public FloatTouchListener(FloatButtonService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Only the travel since the previous event is added before touchX/Y move on: x
                    // 200, touchX 300 and rawX 310 give x 210 and touchX 310.
                    service.lightParams.x += rawX - service.touchX;
                    service.lightParams.y += rawY - service.touchY;
                    service.touchX = rawX;
                    service.touchY = rawY;
                    try {
                        if (service.windowManager != null && service.lightView != null) {
                            service.windowManager.updateViewLayout(service.lightView, service.lightParams);
                        }
                    } catch (Exception ignored) {
                    }
                    int offsetX = (int) event.getRawX() - service.pressX;
                    int offsetY = (int) event.getRawY() - service.pressY;
                    // Measured from the press origin, not the last event: a press at (100, 100)
                    // and a move to (104, 107) give offsets 4 and 7, and 7 > 5 clears
                    // lastCheckTime.
                    if (Math.abs(offsetX) > 5 || Math.abs(offsetY) > 5) {
                        service.lastCheckTime = null;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // touchX/Y track the last event, while pressX/Y keep the press origin for
                    // the 5 px test.
                    service.touchX = (int) event.getRawX();
                    service.touchY = (int) event.getRawY();
                    service.pressX = (int) event.getRawX();
                    service.pressY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    service.lightParams.x += rawX - service.touchX;
                    int lastX = service.lightParams.x;
                    service.lightParams.y += rawY - service.touchY;
                    CacheManager.putValue("float_light_last_x", String.valueOf(lastX));
                    CacheManager.putValue("float_light_last_y", String.valueOf(service.lightParams.y));
                    service.touchX = rawX;
                    service.touchY = rawY;
                    try {
                        if (service.windowManager != null && service.lightView != null) {
                            service.windowManager.updateViewLayout(service.lightView, service.lightParams);
                        }
                    } catch (Exception ignored) {
                    }
                    // Cleared on every release, even when the finger never left the 5 px zone.
                    service.lastCheckTime = null;
                    // A null lightView throws here and the outer catch ends the event quietly,
                    // after the cache and the layout were already updated.
                    service.lightView.onDragEnd();
                    break;
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        // True is returned for every action, after exceptions too, so the whole gesture is
        // consumed and MOVE and UP events keep arriving.
        return true;
    }
}
