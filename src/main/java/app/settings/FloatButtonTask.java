/*
 * Runnable that tells the running FloatButtonService to update: mode 0 calls refresh(true), and
 * any other mode calls reload(true). When FloatButtonService.instance is null at run time, nothing
 * happens.
 */
package app.settings;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatButtonTask implements Runnable {
    public final int mode;
    public FloatButtonTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The instance is read when the task runs, not when it is built.
                FloatButtonService svc = FloatButtonService.instance;
                if (svc != null) {
                    svc.refresh(true);
                }
                break;
            }
            default: {
                FloatButtonService svc = FloatButtonService.instance;
                if (svc != null) {
                    svc.reload(true);
                }
                break;
            }
        }
    }
}
