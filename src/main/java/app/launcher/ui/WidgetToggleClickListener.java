/*
 * Toggles the show flag of a widget entry when its row in the sort dialog is tapped. The adapter's
 * sortCallback must be a WidgetSortListener, because its outer dialog holds the list and adapter
 * that get updated.
 */
package app.launcher.ui;

import android.view.View;

import com.calnotor.auto.model.WidgetInfo;

import app.dialog2.WidgetSortDialog.WidgetSortListener;

import java.util.List;

public final class WidgetToggleClickListener implements View.OnClickListener {

    public final SortCheckAdapter adapter;
    public final SortCheckAdapter.SortViewHolder holder;

    public WidgetToggleClickListener(SortCheckAdapter adapter, SortCheckAdapter.SortViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        View v = holder.itemView;
        SortCheckAdapter.SortCallback callback = adapter.sortCallback;
        if (callback != null && position >= 0) {
            // The flag is read from the adapter's list but written into the dialog's list at the
            // same position, and only that row is rebound. Both lists must hold the same entries
            // in the same order for the toggle to land on the tapped row.
            WidgetInfo item = adapter.widgets.get(position);
            WidgetInfo widget = item;
            WidgetSortListener listener = ((WidgetSortListener)callback);
            List<WidgetInfo> widgets = listener.outer.widgets;
            widgets.get(position).show = !widget.show;
            listener.outer.adapter.notifyItemChanged(position);
        }
    }
}
