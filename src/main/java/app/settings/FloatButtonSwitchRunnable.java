/*
 * Posted work that asks the running FloatButtonService to refresh its float views (type 0) or
 * remove them (any other type). With no instance set, it does nothing.
 */
package app.settings;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonSwitchRunnable implements Runnable {

    public final int type;

    public FloatButtonSwitchRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                if (FloatButtonService.instance != null) {
                    FloatButtonService.instance.refreshFloatViews(true);
                    return;
                }
                return;
            default:
                if (FloatButtonService.instance != null) {
                    FloatButtonService.instance.removeFloatViews();
                    return;
                }
                return;
        }
    }
}
