package app.launcher.ui;

import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.model.SelectItem;

import app.dialog2.ConfirmSelectCallback;
import app.dialog2.SelectDialog;

/**
 * 选择项点击监听器
 * 处理选择对话框中选择项的点击
 */
public final class SelectItemClickListener implements View.OnClickListener {
    public final SelectItemAdapter adapter;
    public final SelectItemAdapter.SelectItemHolder holder;

    public SelectItemClickListener(SelectItemAdapter adapter, SelectItemAdapter.SelectItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;

        SelectItemAdapter.OnSelectListener listener = adapter.listener;
        if (listener != null) {
            SelectItem item = adapter.items.get(position);
            // The listener must be a ConfirmSelectCallback. If flag is false a tap selects and
            // closes; if true it toggles checked and the dialog stays open.
            ConfirmSelectCallback callback = (ConfirmSelectCallback) listener;
            if (!callback.flag) {
                // The dialog is hidden and the close hook runs before onSelected is called.
                callback.owner.dialogContainer.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                SelectDialog.SelectListener selectListener = callback.owner.listener;
                if (selectListener != null) {
                    selectListener.onSelected(item);
                }
            } else {
                ((SelectItem) callback.items.get(position)).checked = !((SelectItem) callback.items.get(position)).checked;
                callback.source.notifyItemChanged(position);
            }
        }
    }
}
