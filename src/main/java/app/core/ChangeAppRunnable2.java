/*
 * Builds an intent through IntentFactory from MediaControlNotify, flag and changeapp, limits it to
 * package App.getInstance().tag, and hands it to AutoNaviHelper.dispatch.
 */
package app.core;

import android.content.Intent;

import app.launcher.ui.IntentFactory;

import com.calnotor.auto.application.App;

public final class ChangeAppRunnable2 implements Runnable {
    public final void run() {
        Intent intent = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "changeapp");
        intent.setPackage(App.getInstance().tag);
        AutoNaviHelper.getInstance().getClass();
        AutoNaviHelper.dispatch(intent);
    }
}
