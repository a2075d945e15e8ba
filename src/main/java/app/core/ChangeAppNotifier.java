/*
 * When run, sends a "MediaControlNotify" broadcast flagged "changeapp", restricted to the package
 * held in App's tag field, through AppHelper.
 */
package app.core;

import android.content.Intent;

import com.calnotor.auto.application.App;

import app.launcher.ui.IntentFactory;

public final class ChangeAppNotifier implements Runnable {
    @Override
    public void run() {
        Intent mediaIntent = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "changeapp");
        mediaIntent.setPackage(App.getInstance().tag);
        AppHelper.getInstance().sendIntent(mediaIntent);
    }
}
