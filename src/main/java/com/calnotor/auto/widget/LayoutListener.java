package com.calnotor.auto.widget;

import android.view.ViewTreeObserver;

/**
 * Global layout fires on every layout pass, so this can run repeatedly.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MultiScreenWidget widget;

    public LayoutListener(final MultiScreenWidget widget) {
        this.widget = widget;
    }

    @Override
    public final native void onGlobalLayout();
}
