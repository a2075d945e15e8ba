package app.background;

import android.content.Intent;

import app.core.AppHelper;
import app.launcher.ui.IntentFactory;

public final class InitSuccessBroadcastTask implements Runnable {

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = IntentFactory.createBroadcastIntent("com.iflytek.autofly.handMessage1", "flag", "initsuccess");
        // Goes through AppHelper's sendIntent rather than a direct sendBroadcast.
        AppHelper.getInstance().sendIntent(intent);
    }
}
