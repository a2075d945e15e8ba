/*
 * Runnable that calls start on one widget, which marks it shown and redraws its play button.
 */
package com.calnotor.auto.widget;

public final class MusicResumeTask implements Runnable {
    public final MusicWidget2 musicWidget;

    @Override
    public final void run() {
        this.musicWidget.start();
    }

    public MusicResumeTask(MusicWidget2 musicWidget) {
        this.musicWidget = musicWidget;
    }
}
