/*
 * Sends the stored intent as a broadcast through the App instance when run, so a broadcast can be
 * handed to a handler or executor.
 */
package app.background;

import android.content.Intent;

import com.calnotor.auto.application.App;

public final class BroadcastIntentTask implements Runnable {

    public final Intent intent;

    public BroadcastIntentTask(Intent intent) {
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        App.getInstance().sendBroadcast(this.intent);
    }
}
