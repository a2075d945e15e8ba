package com.calnotor.auto.widget;

/**
 * Forwards both click kinds to native code for the card given at construction.
 */
public final class AppWidgetCardListener implements AppWidgetView.WidgetClickListener {
    public final AppWidgetCard card;

    /** The card is an empty slot: a tap opens the widget chooser for it. */
    @Override
    public final void onPrimaryClick() {
        card.bindWidgetProvider();
    }

    /** A long press on the empty slot opens the chooser as well. */
    @Override
    public final void onSecondaryClick() {
        card.bindWidgetProvider();
    }

    public AppWidgetCardListener(AppWidgetCard appWidgetHostLoader) {
        card = appWidgetHostLoader;
    }
}
