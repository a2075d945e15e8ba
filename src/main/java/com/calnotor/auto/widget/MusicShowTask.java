/*
 * Shows one widget's title and artist again, keeps its cover setting, and reapplies its size
 * layout.
 */
package com.calnotor.auto.widget;

public final class MusicShowTask implements Runnable {
    public final MusicWidget2 musicWidget;

    @Override
    public final void run() {
        this.musicWidget.refreshLayout(true, this.musicWidget.showCover);
    }

    public MusicShowTask(MusicWidget2 musicWidget) {
        this.musicWidget = musicWidget;
    }
}
