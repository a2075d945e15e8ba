package com.calnotor.auto.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the CarModelWidget, whether its light was laid out compact (height at most dp_320), and
 * the params given to that light.
 */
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
    public final native void a(boolean flag);

    @Override
    public final native void b(int code, float value);
}
