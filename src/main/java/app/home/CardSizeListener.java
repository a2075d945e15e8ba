/*
 * One-shot global layout listener that copies a float map widget's measured width and height into
 * the host's contentWidth and contentHeight, then calls c0.
 */
package app.home;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calnotor.auto.widget.FloatMapWidget;

public final class CardSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment3 host;
    public final View view;

    public CardSizeListener(HomeFragment3 host, FloatMapWidget view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Removing itself first keeps later layout passes from firing it again.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            host.contentWidth = view.getWidth();
            host.contentHeight = view.getHeight();
            host.c0();
        } catch (Exception e) {
            // c0 still runs when any step above throws.
            host.c0();
        }
    }
}
