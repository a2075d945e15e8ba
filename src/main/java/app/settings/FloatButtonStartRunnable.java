/*
 * Posted work that, for type 0, creates the float views and shows the float button, and for any
 * other type hides the float views. Both branches do nothing while FloatButtonService.instance is
 * null.
 */
package app.settings;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonStartRunnable implements Runnable {

    public final int type;

    public FloatButtonStartRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                if (FloatButtonService.instance != null) {
                    FloatButtonService.instance.initFloatViews();
                    FloatButtonService.instance.showFloatButton(true);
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
