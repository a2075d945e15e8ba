/*
 * A third click dispatcher keyed by a type code; it is also used for the widget chooser's
 * backdrop. Its actions update a progress view, close the widget chooser, withdraw the privacy
 * agreement and end the process, and send "next" or "prev" media broadcasts.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.CacheManager;
import app.launcher.ui.IntentFactory;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.MusicWidget;
import com.calnotor.auto.widget.MusicWidget2;

final public class DialogClickListener2 implements View.OnClickListener {

    public final int type;
    public final Object hash;

    public DialogClickListener2(int t, Object o) {
        this.type = t;

        this.hash = o;
    }

    @Override
    public final void onClick(View v0) {
        switch (type) {
            case 0:
                ((ProgressSumView) hash).updateSeekBar(3, -1, "-");
                return;
            case 1:
                WidgetChooserView chooseCustomWidgetView = (WidgetChooserView) hash;
                int version = WidgetChooserView.VERSION;
                chooseCustomWidgetView.animateDialog(false);
                return;
            case 2:
                PrivacyAgreementDialog privacyAgreementDialog = (PrivacyAgreementDialog) hash;
                int flag = PrivacyAgreementDialog.defaultFlag;
                // Clears the stored agreement value, then finishes the index activity; any
                // exception there, including one from a null instance, is swallowed so the process
                // is still killed.
                CacheManager.putValue("agree_xieyi", "");
                try {
                    IndexActivity.instance.finish();
                } catch (Exception e0) {}
                // killProcess on the app's own pid ends the app, and System.exit follows as a
                // second way out; the return after them is not reached once the process ends.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                return;
            case 3:
                Context config2 = (Context) hash;
                int count = MusicWidget.DEFAULT_COUNT;
                // Flag "next", limited to this app's package.
                Intent music = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "next");
                music.setPackage(config2.getPackageName());
                config2.sendBroadcast(music);
                return;
            default:
                MusicWidget2 musicWidget2SubClick = (MusicWidget2) hash;
                MusicWidget2 musicInstance = MusicWidget2.instance;
                // The "prev" broadcast is sent only while music is playing.
                if (musicWidget2SubClick.isMusicPlaying()) {
                    Context context3 = musicWidget2SubClick.context;
                    Intent music_prev3 = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "prev");
                    music_prev3.setPackage(context3.getPackageName());
                    context3.sendBroadcast(music_prev3);
                    return;
                }
                return;
        }
    }
}
