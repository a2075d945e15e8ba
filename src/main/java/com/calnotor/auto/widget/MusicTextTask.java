/*
 * Stores a lyric text in the shared MusicWidget2 state and hands it to one widget's lyric view; a
 * null text becomes empty.
 */
package com.calnotor.auto.widget;

import app.ui.LrcTextTask;

public final class MusicTextTask implements Runnable {
    public final MusicWidget2 musicWidget;
    public final String text;

    @Override
    public final void run() {
        // Lyrics: timed LRC lines, or one plain line (a title shown as lyric).
        MusicWidget2.lyricText = this.text == null ? "" : this.text;
        LrcView lrcView = this.musicWidget.lrcView;
        if (lrcView == null) {
            return;
        }
        // A "[" marks timed lines such as "[01:02.30]". Plain text is set directly and made
        // opaque, because initLayout starts the lyric view transparent.
        if (MusicWidget2.lyricText.contains("[")) {
            new LrcTextTask(this.musicWidget, MusicWidget2.lyricText).run();
        } else {
            lrcView.setLrcText(MusicWidget2.lyricText);
            lrcView.setAlpha(1.0F);
        }
    }

    public MusicTextTask(MusicWidget2 musicWidget, String text) {
        this.musicWidget = musicWidget;
        this.text = text;
    }
}
