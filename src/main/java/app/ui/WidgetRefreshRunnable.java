/*
 * Runs AppGridWidget.loadApps later on the UI thread. It is posted by the grid's constructor or by
 * its first-layout listener.
 */
package app.ui;

import android.content.Context;

public final class WidgetRefreshRunnable implements Runnable {
    public final AppGridWidget widget;
    public final Context context;
    
    public WidgetRefreshRunnable(AppGridWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }
    
    @Override
    public final void run() {
        widget.loadApps(context);
    }
}
