/*
 * Clears the shared track state of MusicWidget2 and empties the current widget's views.
 * releaseMedia queues it after dropping every pending handler message.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.application.App;

public final class MusicClearTask implements Runnable {
    @Override
    public final void run() {
        MusicWidget2.songTitle = "";
        MusicWidget2.artistName = "";
        MusicWidget2.albumName = "";
        MusicWidget2.durationMillis = null;
        MusicWidget2.playPosition = 0L;
        MusicWidget2.currentSongId = "";
        MusicWidget2.lyricText = "";
        MusicWidget2.coverUrl = "";
        // With no kept intent, a widget created later starts empty instead of replaying the old
        // track.
        App.pendingIntent = null;
        if (MusicWidget2.instance != null) {
            MusicWidget2.instance.resetViews();
        }
    }
}
