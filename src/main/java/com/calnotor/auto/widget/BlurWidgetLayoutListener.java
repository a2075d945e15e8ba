/*
 * Global-layout callback that fixes a BlurShapeWidget, a ConstraintLayout and an index at
 * construction for its native onGlobalLayout, run on layout passes of the tree it is added to.
 */
package com.calnotor.auto.widget;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BlurWidgetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BlurShapeWidget widget;
    public final ConstraintLayout layout;
    public final int index;

    public BlurWidgetLayoutListener(BlurShapeWidget widget, ConstraintLayout layout, int index) {
        this.widget = widget;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final native void onGlobalLayout();
}
