/*
 * Forwards a tap on an AppWidgetAdapter2 cell to the adapter's clickCallback, along with the
 * tapped position and item.
 */
package app.launcher.ui;

import android.view.View;

import com.calnotor.auto.model.AppInfo;

public final class AppWidgetClickListener2 implements View.OnClickListener {

    public final AppWidgetAdapter2 adapter;
    public final AppWidgetAdapter2.AppWidgetViewHolder holder;

    public AppWidgetClickListener2(AppWidgetAdapter2 adapter, AppWidgetAdapter2.AppWidgetViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        View v = holder.itemView;
        AppWidgetAdapter2.AppWidgetClickCallback callback = adapter.clickCallback;
        // getAdapterPosition returns -1 while an item is being removed or is not yet laid out.
        // Such taps are dropped instead of indexing the list.
        if (callback != null && position >= 0) {
            AppInfo item = adapter.apps.get(position);
            callback.onItemClick(position, item);
        }
    }
}
