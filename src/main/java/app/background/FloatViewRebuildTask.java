/*
 * Re-attaches the service's light view: it removes the view from the window manager, resets its
 * views and adds it back with the same layout params through addFloatView. Nothing is done unless
 * the view, the window manager and the params are all set. Errors from removing or adding are
 * ignored.
 */
package app.background;

import android.view.WindowManager;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatViewRebuildTask implements Runnable {

    public final FloatButtonService service;

    public FloatViewRebuildTask(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (this.service.lightView != null && this.service.windowManager != null && this.service.lightParams != null) {
                try {
                    this.service.windowManager.removeView(this.service.lightView);
                    this.service.lightView.resetViews();
                    this.service.addFloatView(this.service.lightView, this.service.lightParams);
                } catch (WindowManager.InvalidDisplayException | IllegalArgumentException ignored) {
                }
            }
        } catch (Exception e) {
        }
    }
}
