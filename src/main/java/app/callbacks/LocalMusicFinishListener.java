/*
 * Closes the LocalMusicActivity it was built with when any view it is attached to is clicked, by
 * calling finish on it.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.calnotor.auto.activity.LocalMusicActivity;

public final class LocalMusicFinishListener implements View.OnClickListener {
    public final LocalMusicActivity lma;

    public LocalMusicFinishListener(LocalMusicActivity activity) {
        this.lma = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.lma;
        int i = LocalMusicActivity.defaultMode;
        activity.finish();
    }
}
