/*
 * Wraps the static FloatButtonService.updateFloatViews() call in a Runnable. The stored service
 * reference is not used by run, which calls the static method directly.
 */
package app.background;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonRefreshTask implements Runnable {

    public final FloatButtonService service;

    public FloatButtonRefreshTask(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FloatButtonService.updateFloatViews();
    }
}
