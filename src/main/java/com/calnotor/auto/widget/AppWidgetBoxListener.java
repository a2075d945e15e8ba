package com.calnotor.auto.widget;

/**
 * Handles primary and secondary clicks for an AppWidgetBox.
 */
public final class AppWidgetBoxListener implements AppWidgetView.WidgetClickListener {
    public final AppWidgetBox box;

    public AppWidgetBoxListener(AppWidgetBox box) {
        this.box = box;
    }

    /** A tap on the box itself does nothing; its widgets take their own taps. */
    @Override
    public final void onPrimaryClick() {
    }

    /** A long press opens the box for editing. */
    @Override
    public final void onSecondaryClick() {
        this.box.setPanelVisible(true);
    }
}
