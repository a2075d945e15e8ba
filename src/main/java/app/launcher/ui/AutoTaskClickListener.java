/*
 * Forwards a tap on a task row to onItemClickListener with the row's current position and its
 * task. It does nothing when the holder has no position or no callback is set.
 */
package app.launcher.ui;

import android.view.View;

public final class AutoTaskClickListener implements View.OnClickListener
{
    public final AutoTaskAdapter adapter;
    public final AutoTaskAdapter.AutoTaskHolder holder;

    public AutoTaskClickListener(AutoTaskAdapter adapter, AutoTaskAdapter.AutoTaskHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;
        // A position of -1 means the row is no longer laid out at a valid index, so the lookup is
        // skipped.
        if (position >= 0 && adapter.onItemClickListener != null)
        {
            adapter.onItemClickListener.onTaskClick(position, adapter.tasks.get(position));
        }
    }
}
