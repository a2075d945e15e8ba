package com.calnotor.auto.widget;

/**
 * Forwards both click kinds to native code, with the widget fixed at construction.
 */
public final class MusicClickListener implements AppWidgetView.WidgetClickListener {
    public final MusicWidget2 musicWidget;

    @Override
    public final native void onPrimaryClick();

    @Override
    public final native void onSecondaryClick();

    public MusicClickListener(MusicWidget2 musicWidget) {
        this.musicWidget = musicWidget;
    }
}
