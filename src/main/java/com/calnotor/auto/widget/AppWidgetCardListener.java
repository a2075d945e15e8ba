package com.calnotor.auto.widget;

/**
 * Forwards both click kinds to native code for the card given at construction.
 */
public final class AppWidgetCardListener implements AppWidgetView.WidgetClickListener {
    public final AppWidgetCard card;

    @Override
    public final native void onPrimaryClick();

    @Override
    public final native void onSecondaryClick();

    public AppWidgetCardListener(AppWidgetCard appWidgetHostLoader) {
        card = appWidgetHostLoader;
    }
}
