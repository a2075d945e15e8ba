package com.calnotor.auto.widget;

/**
 * The observer, index and track strings are fixed at construction. run acts on the values from
 * when the task was created.
 */
public final class MusicActionTask implements Runnable {
    public final MusicWidget2.MusicWidgetObserver observer;
    public final int index;
    public final String songTitle;
    public final String artistName;
    public final String albumName;

    @Override
    public final native void run();

    public MusicActionTask(MusicWidget2.MusicWidgetObserver observer, int index, String songTitle, String artistName, String albumName) {
        this.observer = observer;
        this.index = index;
        this.songTitle = songTitle;
        this.artistName = artistName;
        this.albumName = albumName;
    }
}
