/*
 * Lets the user reorder a vertical list of widgets by dragging up or down, with swiping disabled.
 * onMove swaps the two entries in the widgets list and then notifies the adapter so the rows
 * follow the data.
 */
package app.launcher.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.AppWidgetModel;

import java.util.Collections;
import java.util.List;

public final class AppWidgetSortCallback extends ItemTouchHelper.Callback {

    public List<AppWidgetModel> widgets;

    public AppWidgetSortCallback() {}

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Neither the constructor nor a setter fills widgets, so the owner must assign it first;
        // otherwise the swap fails with a NullPointerException.
        Collections.swap(widgets, from, to);
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}
}
