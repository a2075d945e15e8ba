/*
 * Broadcasts the MediaControlNotify intent with flag info, built by IntentFactory, through the App
 * instance.
 */
package app.background;

import android.content.Intent;

import app.launcher.ui.IntentFactory;

import com.calnotor.auto.application.App;

public final class MediaControlNotifyTask implements Runnable {

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "info");
        App.getInstance().sendBroadcast(intent);
    }
}
