/*
 * Hides the full-screen control bar when its timer fires, moving that work from the Timer's thread
 * to the UI thread.
 */
package com.calnotor.auto.activity;

import java.util.TimerTask;

public final class FullScreenTimerTask extends TimerTask {

    public final FullScreenActivity activity;
  
    public FullScreenTimerTask(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A TimerTask runs on the Timer's own thread, and views may only be changed on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may be gone by the time this runs.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.hideControls();
                }
            }
        });
    }
}
