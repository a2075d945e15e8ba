package com.calnotor.auto.widget;

/**
 * Holds the widget it serves. Bound map widgets install it through setClickListenerTwo.
 */
public final class FloatMapClickListener implements AppWidgetView.WidgetClickListener {
    public final FloatMapWidget widget;

    public FloatMapClickListener(FloatMapWidget floatMapWidget) {
        widget = floatMapWidget;
    }

    /** A tap opens the bound map app. */
    @Override
    public final void onPrimaryClick() {
        widget.openBoundApp();
    }

    /** A long press reads the binding again. */
    @Override
    public final void onSecondaryClick() {
        widget.refreshWidget();
    }
}
