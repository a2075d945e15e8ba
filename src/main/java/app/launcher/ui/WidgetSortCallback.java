/*
 * Lets the user reorder a vertical list of WidgetInfo entries by dragging up or down, with swiping
 * disabled. Before any drag, setWidgets must be given the same list the RecyclerView's adapter
 * shows. onMove swaps entries in that list and then reports the move to the adapter.
 */
package app.launcher.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.WidgetInfo;

import java.util.Collections;
import java.util.List;

public final class WidgetSortCallback extends ItemTouchHelper.Callback {

    public List<WidgetInfo> widgets;

    public WidgetSortCallback() {}

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Example: dragging row 2 onto row 1 swaps indexes 2 and 1 and reports a move from 2 to 1.
        Collections.swap(this.widgets, from, to);
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

    public final void setWidgets(List<WidgetInfo> widgets) {
        this.widgets = widgets;
    }
}
