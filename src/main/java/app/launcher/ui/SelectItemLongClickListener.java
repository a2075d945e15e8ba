/*
 * Consumes every long press on a SelectItemAdapter row and does nothing else, so no click follows
 * the press; the stored adapter and holder do not affect the result.
 */
package app.launcher.ui;

import android.view.View;

/**
 * 选择项长按监听器
 * 处理选择对话框中选择项的长按
 */
public final class SelectItemLongClickListener implements View.OnLongClickListener {
    public final SelectItemAdapter adapter;
    public final SelectItemAdapter.SelectItemHolder holder;

    public SelectItemLongClickListener(SelectItemAdapter adapter, SelectItemAdapter.SelectItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        holder.getAdapterPosition();
        View itemView = holder.itemView;
        // 消费长按事件
        return true;
    }
}
