/*
 * Runs one of two actions by type. Type 0 dismisses the progress dialog through DialogHelper, and
 * any other value asks the static FloatButtonService instance to update its button.
 */
package app.callbacks;

import app.core.DialogHelper;
import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonRunnable implements Runnable {
    public final int type;

    public FloatButtonRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                FloatButtonService s = FloatButtonService.instance;
                // When no instance is set, the run does nothing.
                if (s != null) {
                    s.updateButton(true);
                    return;
                }
                return;
            case 0:
                DialogHelper.dismissProgress();
                return;
        }
    }
}
