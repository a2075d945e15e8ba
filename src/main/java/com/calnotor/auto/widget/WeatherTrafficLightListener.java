package com.calnotor.auto.widget;

import android.view.View;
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
    public final void onStateChanged(boolean isShowing) {
        // A crossing with lights takes the card over, unless a tap hid the light less than 5 s ago.
        if (isShowing) {
            if (System.currentTimeMillis() - this.widget.redLightHideTime > 5000L) {
                this.widget.lightView.setVisibility(View.VISIBLE);
                this.widget.setWeatherViewVisiable(View.INVISIBLE);
            }
        } else {
            this.widget.hideRedLight();
        }
    }

    @Override
    public final void onProgress(int progress, float delta) {
        // The light hidden by a tap comes back once its 5 s are over.
        if (this.widget.lightView.getVisibility() != View.VISIBLE) {
            onStateChanged(true);
        }
    }
}
