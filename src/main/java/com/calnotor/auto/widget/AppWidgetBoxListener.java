package com.calnotor.auto.widget;

/**
 * Handles primary and secondary clicks for an AppWidgetBox.
 */
public final class AppWidgetBoxListener implements BaseWidget.BaseWidgetListener {
    public final AppWidgetBox box;

    public AppWidgetBoxListener(AppWidgetBox box) {
        this.box = box;
    }

    @Override
    public final native void onPrimaryClick();

    @Override
    public final native void onSecondaryClick();
}
