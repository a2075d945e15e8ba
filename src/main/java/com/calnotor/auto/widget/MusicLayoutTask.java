package com.calnotor.auto.widget;

import app.ui.GenericUpdateTask;
import app.core.CacheManager;

/**
 * Holds the widget it acts on, which keeps that widget reachable until the task is dropped.
 */
public final class MusicLayoutTask implements Runnable {
    public final MusicWidget2 musicWidget;

    @Override
    public final void run() {
        // Compacts the buttons of a narrow widget, by the widget scale of the home page.
        new GenericUpdateTask(0, this.musicWidget, CacheManager.getStringOrDefault("main_widget_scale", "100")).run();
    }

    public MusicLayoutTask(MusicWidget2 musicWidget) {
        this.musicWidget = musicWidget;
    }
}
