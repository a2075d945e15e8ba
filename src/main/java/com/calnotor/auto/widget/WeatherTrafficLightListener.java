package com.calnotor.auto.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Receives traffic-light state and progress callbacks for a WeatherWidget, together with the
 * layout params it was built with.
 */
public final class WeatherTrafficLightListener implements TrafficLightWidget.TrafficLightListener {
    public final WeatherWidget widget;
    public final ConstraintLayout.LayoutParams params;

    public WeatherTrafficLightListener(WeatherWidget widget, ConstraintLayout.LayoutParams params) {
        this.widget = widget;
        this.params = params;
    }

    @Override
    public final native void onStateChanged(boolean isShowing);

    @Override
    public final native void onProgress(int progress, float delta);
}
