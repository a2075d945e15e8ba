/*
 * Runnable that redraws one widget's play button from that widget's current paused and loading
 * flags.
 */
package com.calnotor.auto.widget;

public final class MusicRefreshTask implements Runnable {
    public final MusicWidget2 musicWidget;

    @Override
    public final void run() {
        this.musicWidget.refreshPlayButton();
    }

    public MusicRefreshTask(MusicWidget2 musicWidget) {
        this.musicWidget = musicWidget;
    }
}
