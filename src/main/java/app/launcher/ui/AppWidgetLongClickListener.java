/*
 * Forwards a long press on an AppWidgetAdapter2 cell to the adapter's longClickCallback with the
 * pressed position and item. A position of -1 is skipped, as in the tap listener.
 */
package app.launcher.ui;

import android.view.View;

import com.calnotor.auto.model.AppInfo;

public final class AppWidgetLongClickListener implements View.OnLongClickListener {

    public final AppWidgetAdapter2 adapter;
    public final AppWidgetAdapter2.AppWidgetViewHolder holder;

    public AppWidgetLongClickListener(AppWidgetAdapter2 adapter, AppWidgetAdapter2.AppWidgetViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public  boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        View v = holder.itemView;
        AppWidgetAdapter2.AppWidgetLongClickCallback callback = adapter.longClickCallback;
        if (callback != null && position >= 0) {
            AppInfo item = adapter.apps.get(position);
            callback.onItemLongClick(position, item);
        }
        // This returns true even when no callback is set, so every long press is consumed and no
        // tap is delivered after it.
        return true;
    }
}
