/*
 * Posted work that asks the running FloatButtonService to refresh its float views (type 0) or hide
 * them (any other type). It does nothing while instance is null.
 */
package app.settings;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonTaskRunnable implements Runnable {

    public final int type;

    public FloatButtonTaskRunnable(int type) {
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
                    FloatButtonService.instance.hideFloatViews();
                    return;
                }
                return;
        }
    }
}
