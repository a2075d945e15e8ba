/*
 * Lets the user reorder a row of widgets by dragging left or right, with swiping disabled. onMove
 * swaps two entries in the widgets list and then tells the adapter about the move. The field must
 * be set to the list the adapter displays before the first drag.
 */
package app.launcher.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.AppWidgetModel;

import java.util.Collections;
import java.util.List;

public final class AppWidgetDragCallback extends ItemTouchHelper.Callback {

    public List<AppWidgetModel> widgets;

    public AppWidgetDragCallback() {}

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Zero swipe flags mean ItemTouchHelper never starts a swipe, so the empty onSwiped is
        // never reached.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(widgets, from, to);
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}
}
