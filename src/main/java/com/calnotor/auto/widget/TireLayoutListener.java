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
     * The listener keeps the same params object that TirePressWidget sets on the light view.
     */
    public TireLayoutListener(TirePressWidget tirePressWidget, ConstraintLayout.LayoutParams layoutParams) {
        this.tirePressWidget = tirePressWidget;
        this.layoutParams = layoutParams;
    }
}
