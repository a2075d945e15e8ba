/*
 * Copies a view's measured width into the FloatMapWidget's cutoutOffset and its height into
 * displayMode, then calls updateLayout, and removes itself so this happens once.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calnotor.auto.widget.FloatMapWidget;

public final class WidgetLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatMapWidget owner;
    public final View view;

    public WidgetLayoutListener2(FloatMapWidget widget,  View view) {
        this.owner = widget;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.owner.cutoutOffset = this.view.getWidth();
            this.owner.displayMode = this.view.getHeight();
            this.owner.updateLayout();
        }
        catch (final Exception e) {
            // When removing the listener or reading the size throws, updateLayout still runs, with
            // the fields keeping their earlier values.
            this.owner.updateLayout();
        }
    }
}
