package com.calnotor.auto.activity;

import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import app.callbacks.MultiTaskRunnable;

/**
 * Called on every global layout pass, possibly many times, until it is removed from the
 * ViewTreeObserver.
 */
public final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final IconActivity activity;
    public final GridLayout layout;
    
    public GridLayoutListener(IconActivity activity, GridLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    
    @Override
    public final void onGlobalLayout() {
        // Once is enough: the grid is filled on the first pass that gives it a width.
        if (layout.getWidth() > 0) {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.runOnUiThread(new MultiTaskRunnable(0, this, layout));
        }
    }
}
