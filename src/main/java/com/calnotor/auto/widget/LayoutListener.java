package com.calnotor.auto.widget;

import android.view.ViewTreeObserver;

/**
 * Global layout fires on every layout pass; the first pass that gives the widget its width lays
 * the screens out, once.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MultiScreenWidget widget;

    public LayoutListener(final MultiScreenWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.widget.getWidth() > 0) {
            this.widget.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.widget.layoutScreens();
        }
    }
}
