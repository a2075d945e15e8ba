/*
 * Passes the traffic light's callbacks to its NaviWidget. A true state shows the light unless a
 * tap hid it less than 5 s ago, false hides it, and progress on a hidden light tries showing it
 * again.
 */
package com.calnotor.auto.widget;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PanelCallbackAdapter implements TrafficLightWidget.TrafficLightListener {
    public final NaviWidget widget;
    public final ConstraintLayout.LayoutParams layoutParams;

    public PanelCallbackAdapter(final NaviWidget widget, final ConstraintLayout.LayoutParams layoutParams) {
        this.widget = widget;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onStateChanged(boolean p0) {
        if (p0) {
            // A lastParkTime of 0 means no recent hide, so the light shows at once.
            if (System.currentTimeMillis() - this.widget.lastParkTime > 5000L) {
                this.widget.naviButtonWidget.setVisibility(View.VISIBLE);
            }
        } else {
            this.widget.hideTrafficLight();
        }
    }

    @Override
    public final void onProgress(int p0, float p1) {
        if (this.widget.naviButtonWidget.getVisibility() != View.VISIBLE) {
            onStateChanged(true);
        }
    }
}
