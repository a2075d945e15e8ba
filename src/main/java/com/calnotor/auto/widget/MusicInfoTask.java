/*
 * Runnable that holds a MusicInfoCallback, an AppHelper response and eight strings of track
 * details in final fields; its run method is native.
 */
package com.calnotor.auto.widget;

import app.core.AppHelper;

public final class MusicInfoTask implements Runnable {
    public final MusicInfoCallback callback;
    public final AppHelper response;
    public final String songName;
    public final String artist;
    public final String album;
    public final String cover;
    public final String lyric;
    public final String tag;
    public final String artistId;
    public final String songPath;

    @Override
    public final native void run();

    /**
     * Every argument is stored exactly as given, so null strings stay null.
     */
    public MusicInfoTask(MusicInfoCallback callback, AppHelper response, String songName, String artist, String album, String cover, String lyric, String tag, String artistId, String songPath) {
        this.callback = callback;
        this.response = response;
        this.songName = songName;
        this.artist = artist;
        this.album = album;
        this.cover = cover;
        this.lyric = lyric;
        this.tag = tag;
        this.artistId = artistId;
        this.songPath = songPath;
    }
}
