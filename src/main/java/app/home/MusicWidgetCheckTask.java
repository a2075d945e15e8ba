/*
 * Refreshes media info through AppHelper and then broadcasts a MediaControlNotify intent with the
 * flag "checkmusicwiget". The broadcast is limited to the package named by the app's tag. Any
 * exception is swallowed, so a failure never escapes run().
 */
package app.home;

import android.content.Intent;

import app.core.AppHelper;

import com.calnotor.auto.application.App;

public final class MusicWidgetCheckTask implements Runnable {
    @Override
    public final void run() {
        int curmode = HomeFragment3.ZERO_CODE;
        try {
            AppHelper.getInstance().getClass();
            AppHelper.refreshMediaInfo();
            // Ask the music widget to re-check its state
            Intent nintent = new Intent();
            nintent.setAction("MediaControlNotify");
            nintent.putExtra("flag", "checkmusicwiget");
            // setPackage restricts delivery to receivers in that one package.
            nintent.setPackage(App.getInstance().tag);
            App.getInstance().sendBroadcast(nintent);
        } catch (Exception e) {}
    }
}
