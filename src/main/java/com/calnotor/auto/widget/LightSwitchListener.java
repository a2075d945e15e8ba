/*
 * Decides when CarModelWidget's traffic light appears. A true state shows the light, but only when
 * more than 5 s have passed since the widget's lastUpdate and the menu setting is not "0". A false
 * state hides it through the widget. A progress event while the light is not visible is handled as
 * a true state change.
 */
package com.calnotor.auto.widget;

import android.view.View;

import app.core.CacheManager;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LightSwitchListener implements TrafficLightWidget.TrafficLightListener {

    public final boolean compact;

    public final ConstraintLayout.LayoutParams params;

    public final CarModelWidget widget;

    public LightSwitchListener(CarModelWidget carModelWidget, boolean compact, ConstraintLayout.LayoutParams params) {
        this.widget = carModelWidget;
        this.compact = compact;
        this.params = params;
    }

    @Override
    public final void onStateChanged(boolean flag) {
        // For example, with lastUpdate set 3 s ago, a true state leaves the light hidden.
        if (flag) {
            // Not while the light is switched off in the widget menu ("隐藏红绿灯").
            if (System.currentTimeMillis() - this.widget.lastUpdate > 5000L
                    && !CacheManager.getStringOrDefault("car_model_widget_show_light", "1").equals("0")) {
                this.widget.lightWidget.setVisibility(View.VISIBLE);
            }
        } else {
            this.widget.hideTrafficLight();
        }
    }

    @Override
    public final void onProgress(int code, float value) {
        // This also covers INVISIBLE, not just GONE, so any progress while the light is not shown
        // goes through the same checks.
        if (this.widget.lightWidget.getVisibility() != View.VISIBLE) {
            onStateChanged(true);
        }
    }
}
