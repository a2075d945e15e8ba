/*
 * Builds a MediaControlNotify broadcast intent with flag set to changeapp, limits it to the
 * package named by the App instance's tag, and passes it to the stored AppHelper's sendIntent each
 * time it runs.
 */
package app.core;

import android.content.Intent;

import app.launcher.ui.IntentFactory;
import com.calnotor.auto.application.App;

/**
 * Sends the "changeapp" MediaControlNotify intent to the app's package.
 */
public final class ChangeAppRunnable implements Runnable {
    public final AppHelper widgetManager;

    public ChangeAppRunnable(AppHelper appWidgetManager) {
        this.widgetManager = appWidgetManager;
    }

    @Override
    public final void run() {
        Intent broadcastIntent = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "changeapp");
        broadcastIntent.setPackage(App.getInstance().tag);
        this.widgetManager.sendIntent(broadcastIntent);
    }
}
