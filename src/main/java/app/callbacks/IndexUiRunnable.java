/*
 * Runnable that moves to the activity's UI thread and runs ViewTaskRunnable type 0 there, which
 * calls IndexActivity.setLoading(false).
 */
package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;

public final class IndexUiRunnable implements Runnable {
    public final IndexActivity activity;
    public IndexUiRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new ViewTaskRunnable(0, this));
    }
}
