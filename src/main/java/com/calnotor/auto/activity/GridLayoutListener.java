package com.calnotor.auto.activity;

import android.view.ViewTreeObserver;
import android.widget.GridLayout;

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
    public final native void onGlobalLayout();
}
