/*
 * Refreshes a WactivityView when run, but only while its focusRequested flag is set. Any exception
 * from refreshView is swallowed, so a failing refresh never escapes the runnable.
 */
package app.callbacks;

import com.calnotor.auto.activity.WactivityView;

public final class WactivityRefreshRunnable implements Runnable {
    public final WactivityView view;

    public WactivityRefreshRunnable(WactivityView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        WactivityView view = this.view;
        if (view.focusRequested) {
            try {
                view.refreshView();
            } catch (Exception ignored) {
            }
        }
    }
}
