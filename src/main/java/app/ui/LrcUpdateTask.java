/*
 * Parses lyric text and loads the entries into the MusicLrcWidget's lyric view, then sets its
 * alpha to 1.
 */
package app.ui;

import com.calnotor.auto.widget.MusicLrcWidget;

import app.core.AppHelper;

public final class LrcUpdateTask implements Runnable {
    public final MusicLrcWidget widget;
    public final String lyricText;

    public LrcUpdateTask(MusicLrcWidget widget, String lyricText) {
        this.widget = widget;
        this.lyricText = lyricText;
    }

    @Override
    public final void run() {
        try {
            // The null check skips widgets without a lyric view. A parse or update exception is
            // caught, and setAlpha runs only if both steps succeed.
            if (widget.lrcView != null) {
                widget.lrcView.setLrcEntries(AppHelper.parseLrc(lyricText));
                widget.lrcView.setAlpha(1.0F);
            }
        } catch (Exception e) {
            // lyric update failures are ignored
        }

    }
}
