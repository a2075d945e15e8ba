/*
 * Runs the index activity's delayed start: posts a RefreshRunnable of kind 0 to the UI thread,
 * which reports window focus gained to the activity, then calls startDelayedTasks.
 */
package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class DelayedStartTask implements Runnable {
    public final long delayMillis;
    public final IndexActivity activity;
    public DelayedStartTask(IndexActivity activity) {
        this.activity = activity;
        this.delayMillis = 3000L;
    }
    @Override
    public final void run() {
        if (delayMillis >= 10000L) {
            App.isWifiOnly = true;
        }
        // RefreshRunnable kind 0 casts its target back to this task to reach the activity.
        activity.runOnUiThread(new RefreshRunnable(0, this));
        activity.startDelayedTasks();
    }
}
