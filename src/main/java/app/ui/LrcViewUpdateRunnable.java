/*
 * Parses the stored lyric text with AppHelper and loads the result into the music widget's lyric
 * view, then makes that view fully opaque.
 */
package app.ui;

import com.calnotor.auto.widget.LrcView;
import com.calnotor.auto.widget.MusicWidget;

import app.core.AppHelper;

public final class LrcViewUpdateRunnable implements Runnable {

    public final MusicWidget owner;
    public final String lyric;

    public LrcViewUpdateRunnable(MusicWidget owner, String lyric) {
        this.owner = owner;
        this.lyric = lyric;
    }

    @Override
    public void run() {
        try {
            LrcView view = owner.lrcView;
            // A missing lyric view skips the update, and the catch drops any parse or view error.
            if (view != null) {
                view.setLrc(AppHelper.parseLrc(lyric));
                owner.lrcView.setAlpha(1f);
            }
        } catch (Exception e) {
        }
    }
}
