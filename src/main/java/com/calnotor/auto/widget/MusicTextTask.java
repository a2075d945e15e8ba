package com.calnotor.auto.widget;

/**
 * The text is captured at construction. Later changes elsewhere do not affect what run receives.
 */
public final class MusicTextTask implements Runnable {
    public final MusicWidget2 musicWidget;
    public final String text;

    @Override
    public final native void run();

    public MusicTextTask(MusicWidget2 musicWidget, String text) {
        this.musicWidget = musicWidget;
        this.text = text;
    }
}
