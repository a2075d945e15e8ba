/*
 * Finishes AppGridWidget setup after the first layout. It removes itself, takes the content view's
 * measured size, gives the recycler that size, using 100 for width or 1 for height when either is
 * zero, and posts WidgetRefreshRunnable. An exception still posts the load, so the grid is filled
 * either way.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class WidgetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppGridWidget widget;
    public final Context context;
    
    public WidgetLayoutListener(AppGridWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }
    
    @Override
    public final void onGlobalLayout() {
        try {
            widget.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            widget.width = widget.contentView.getWidth();
            widget.height = widget.contentView.getHeight();
            ViewGroup.LayoutParams lp = widget.recyclerView.getLayoutParams();
            lp.width = widget.width > 0 ? widget.width : 100;
            lp.height = widget.height > 0 ? widget.height : 1;
            widget.recyclerView.setLayoutParams(lp);
            widget.recyclerView.post(new WidgetRefreshRunnable(widget, context));
        } catch (Exception e) {
            widget.recyclerView.post(new WidgetRefreshRunnable(widget, context));
        }
    }
}
