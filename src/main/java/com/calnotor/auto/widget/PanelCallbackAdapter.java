package com.calnotor.auto.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Traffic-light listener holding one navi widget and one set of constraint layout params.
 */
public final class PanelCallbackAdapter implements TrafficLightWidget.TrafficLightListener {
    public final NaviWidget widget;
    public final ConstraintLayout.LayoutParams layoutParams;

    public PanelCallbackAdapter(final NaviWidget widget, final ConstraintLayout.LayoutParams layoutParams) {
        this.widget = widget;
        this.layoutParams = layoutParams;
    }

    @Override
    public final native void a(boolean p0);

    @Override
    public final native void b(int p0, float p1);
}
