/*
 * Runnable that hides the float widget at one index of HomeFragment2.floatWidgetViews, then resets
 * its alpha to 1 so the view is fully opaque when it is next shown.
 */
package app.home;

import android.view.View;

import com.calnotor.auto.widget.FloatMapWidget;

public final class HideFloatWidgetTask implements Runnable {
    public final HomeFragment2 fragment;
    public final int index;

    public HideFloatWidgetTask(HomeFragment2 fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        ((FloatMapWidget) fragment.floatWidgetViews.get(index))
                .setVisibility(View.GONE);
        ((FloatMapWidget) fragment.floatWidgetViews.get(index))
                .setAlpha(1.0f);
    }
}
