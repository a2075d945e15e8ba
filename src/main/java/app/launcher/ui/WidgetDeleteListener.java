/*
 * Reports a tap on a widget row's delete mark to the adapter's listener as a "del" action with the
 * entry at the holder's current position. It does this only when that position is valid and within
 * the list.
 */
package app.launcher.ui;

import android.view.View;

public final class WidgetDeleteListener implements View.OnClickListener
{
    public final WidgetListAdapter adapter;
    public final WidgetListAdapter.WidgetHolder holder;

    public WidgetDeleteListener(WidgetListAdapter adapter, WidgetListAdapter.WidgetHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position >= 0 && adapter.widgets.size() > position)
        {
            adapter.listener.onAction(position, adapter.widgets.get(position), "del");
        }
    }
}
