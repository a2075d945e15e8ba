package com.calnotor.auto.widget;

/**
 * Holds the widget it serves. Bound map widgets install it through setClickListenerTwo.
 */
public final class FloatMapClickListener implements AppWidgetView.WidgetClickListener {
    public final FloatMapWidget widget;

    public FloatMapClickListener(FloatMapWidget floatMapWidget) {
        widget = floatMapWidget;
    }

    @Override
    public final native void a();

    @Override
    public final native void b();
}
