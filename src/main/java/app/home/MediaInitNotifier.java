/*
 * Runnable that sends, through AppHelper, an intent built by IntentFactory from
 * "MediaControlNotify", "flag" and "initsuccess", limited to the package held in App's tag.
 */
package app.home;

import android.content.Intent;

import app.core.AppHelper;
import app.launcher.ui.IntentFactory;

import com.calnotor.auto.application.App;

public final class MediaInitNotifier implements Runnable {
    @Override
    public void run() {
        Intent intent = IntentFactory.createBroadcastIntent(
                "MediaControlNotify", "flag", "initsuccess");
        intent.setPackage(App.getInstance().tag);
        AppHelper.getInstance().sendIntent(intent);
    }
}
