/*
 * Asks the current IndexActivity to switch to the stored mode, but only when an instance exists
 * and App.mode differs from that mode. Errors raised while switching are swallowed.
 */
package app.background;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class ScreenIndexUpdateTask implements Runnable {

    public final int mode;

    public ScreenIndexUpdateTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (IndexActivity.instance != null && App.mode != this.mode) {
                IndexActivity.instance.switchMode(this.mode);
            }
        } catch (Exception e) {
        }
    }
}
