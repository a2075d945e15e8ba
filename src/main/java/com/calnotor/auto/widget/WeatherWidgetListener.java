package com.calnotor.auto.widget;

/**
 * Handles primary and secondary clicks for a WeatherWidget.
 */
public final class WeatherWidgetListener implements BaseWidget.BaseWidgetListener {
    public final WeatherWidget widget;

    public WeatherWidgetListener(WeatherWidget widget) {
        this.widget = widget;
    }

    @Override
    public final native void onPrimaryClick();

    @Override
    public final native void onSecondaryClick();
}
