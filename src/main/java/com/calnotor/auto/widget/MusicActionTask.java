/*
 * Announces a chosen track to the whole app. MusicWidget2.playSongWithMode sets the shared static
 * track state and posts this task on the widget handler. When it runs, it builds a
 * "MediaControlNotify" intent with the "changemusicposition" flag from those statics and its own
 * strings, then broadcasts it. Every registered MusicWidgetReceiver then handles it like any track
 * change reported by a music app.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.application.App;
import android.content.Intent;

public final class MusicActionTask implements Runnable {
    public final MusicWidget2.MusicWidgetObserver observer;
    public final int index;
    public final String songTitle;
    public final String artistName;
    public final String albumName;

    @Override
    public final void run() {
        // The track is announced like a music app's own, so every music view shows it.
        Intent intent = new Intent("MediaControlNotify");
        intent.putExtra("flag", "changemusicposition");
        intent.putExtra("trackname", this.songTitle);
        intent.putExtra("name", this.artistName);
        intent.putExtra("album", this.albumName);
        intent.putExtra("index", this.index);
        // The play state is the shared autoPlay, which playSongWithMode stores just before posting
        // this task.
        intent.putExtra("state", MusicWidget2.autoPlay);
        intent.putExtra("position", 0L);
        Long duration = MusicWidget2.durationMillis;
        // A missing or non-positive duration is sent as 100 ms, the same default updateFromIntent
        // reads when the extra is absent.
        intent.putExtra("duration", duration != null && duration > 0L ? duration.longValue() : 100L);
        intent.putExtra("mediaid", MusicWidget2.currentSongId);
        intent.putExtra("showtitlelrc", false);
        intent.putExtra("img", MusicWidget2.coverUrl);
        // Tying the intent to this app's package keeps delivery to the app's own receivers.
        intent.setPackage(App.getInstance().getPackageName());
        App.getInstance().sendBroadcast(intent);
    }

    public MusicActionTask(MusicWidget2.MusicWidgetObserver observer, int index, String songTitle, String artistName, String albumName) {
        this.observer = observer;
        this.index = index;
        this.songTitle = songTitle;
        this.artistName = artistName;
        this.albumName = albumName;
    }
}
