package com.calnotor.auto.widget;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TireLayoutListener implements TrafficLightWidget.TrafficLightListener {
    public final TirePressWidget tirePressWidget;
    public final ConstraintLayout.LayoutParams layoutParams;

    @Override
    public final void onProgress(int i, float f) {
        if (this.tirePressWidget.lightSwitchView.getVisibility() != View.VISIBLE) {
            onStateChanged(true);
        }
    }

    @Override
    public final void onStateChanged(boolean z) {
        // While a crossing with lights is near, the light replaces the tyres, unless a tap hid it less
        // than 5 s ago.
        TirePressWidget widget = this.tirePressWidget;
        if (z) {
            if (System.currentTimeMillis() - widget.lastDataTime > 5000L) {
                widget.lightSwitchView.setVisibility(View.VISIBLE);
                widget.tireLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            widget.lightSwitchView.setVisibility(View.GONE);
            widget.tireLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener keeps the same params object that TirePressWidget sets on the light view.
     */
    public TireLayoutListener(TirePressWidget tirePressWidget, ConstraintLayout.LayoutParams layoutParams) {
        this.tirePressWidget = tirePressWidget;
        this.layoutParams = layoutParams;
    }
}
