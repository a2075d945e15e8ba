package com.calnotor.auto.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TireLayoutListener implements TrafficLightWidget.TrafficLightListener {
    public final TirePressWidget tirePressWidget;
    public final ConstraintLayout.LayoutParams layoutParams;

    @Override
    public final native void onValueChanged(int i, float f);

    @Override
    public final native void onStateChanged(boolean z);

    /**
     * This assignment compiles only because a_2 can be assigned to ConstraintLayout.LayoutParams.
     * The listener keeps the same params object that TirePressWidget sets on the light view.
     */
    public TireLayoutListener(TirePressWidget tirePressWidget, androidx.constraintlayout.widget.c_2.a_2 layoutParams) {
        this.tirePressWidget = tirePressWidget;
        this.layoutParams = layoutParams;
    }
}
