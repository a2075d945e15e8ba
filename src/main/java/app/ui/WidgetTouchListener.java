/*
 * Forwards every touch event to the AppWidgetView's handleTouch, whose result decides whether the
 * event is consumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.calnotor.auto.widget.AppWidgetView;

public final class WidgetTouchListener implements View.OnTouchListener {
    public final AppWidgetView delegate;

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        return delegate.handleTouch(ev);
    }

    public WidgetTouchListener(AppWidgetView widget) {
        delegate = widget;
    }
}
