/*
 * Forwards a long press on a task row to onItemLongClickListener with the row's current position,
 * when both are available.
 */
package app.launcher.ui;

import android.view.View;

import com.calnotor.auto.model.AutoTaskModel;

public final class AutoTaskLongClickListener implements View.OnLongClickListener
{
    public final AutoTaskAdapter adapter;
    public final AutoTaskAdapter.AutoTaskHolder holder;

    public AutoTaskLongClickListener(AutoTaskAdapter adapter, AutoTaskAdapter.AutoTaskHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view)
    {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;
        if (adapter.onItemLongClickListener != null && position >= 0)
        {
            AutoTaskModel item = adapter.tasks.get(position);
            adapter.onItemLongClickListener.onTaskLongClick(position);
        }
        // It always returns true, even with no callback set, so the long press is consumed and no
        // ordinary click follows it.
        return true;
    }
}
