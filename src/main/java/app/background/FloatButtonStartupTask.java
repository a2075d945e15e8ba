/*
 * Updates the float views, then runs full setup through AppHelper.init if the app is neither
 * initialized nor has its service started, and otherwise a lighter AppHelper.refresh.
 */
package app.background;

import app.core.AppHelper;

import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonStartupTask implements Runnable {

    public final FloatButtonService service;

    public FloatButtonStartupTask(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FloatButtonService.updateFloatViews();
        if (!App.initialized && !App.serviceStarted) {
            AppHelper.init(App.getInstance());
        } else if (!App.autoSwitch || App.mode != 0) {
            AppHelper.refresh();
        }
    }
}
