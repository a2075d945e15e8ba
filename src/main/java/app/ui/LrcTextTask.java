/*
 * Parses a lyric string into entries, loads them into the music widget's lyric view and makes the
 * view fully opaque.
 */
package app.ui;

import com.calnotor.auto.widget.MusicWidget2;

import app.core.AppHelper;

public final class LrcTextTask implements Runnable {
    public final MusicWidget2 widget;
    public final String lyricText;

    public LrcTextTask(MusicWidget2 widget, String lyricText) {
        this.widget = widget;
        this.lyricText = lyricText;
    }

    @Override
    public final void run() {
        try {
            // A null lyric view is skipped. Any exception is swallowed, and if parsing throws,
            // setAlpha is never reached.
            if (widget.lrcView != null) {
                widget.lrcView.setLrcEntries(AppHelper.parseLrc(lyricText));
                widget.lrcView.setAlpha(1.0F);
            }
        } catch (Exception e) {
            // lyric update failures are ignored
        }

    }
}
