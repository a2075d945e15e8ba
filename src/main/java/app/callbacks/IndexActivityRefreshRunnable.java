/*
 * Wraps a single call to the held IndexActivity's refreshLayout so that call can be passed as a
 * Runnable.
 */
package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;

public final class IndexActivityRefreshRunnable implements Runnable {
    public final IndexActivity activity;

    public IndexActivityRefreshRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshLayout();
    }
}
