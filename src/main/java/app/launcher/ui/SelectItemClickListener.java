package app.launcher.ui;

import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.model.SelectItem;

import app.dialog2.CallbackBinding;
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
        if (listener != null && position >= 0) {
            SelectItem item = adapter.items.get(position);
            // The listener must be a CallbackBinding. If param is false a tap selects and
            // closes; if true it toggles checked and the dialog stays open.
            CallbackBinding callback = (CallbackBinding) listener;
            if (!callback.param) {
                // The dialog is hidden and the close hook runs before onItemSelected is called.
                callback.owner.dialogContainer.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                SelectDialog.SelectListener selectListener = callback.owner.listener;
                if (selectListener != null) {
                    selectListener.onItemSelected(item);
                }
            } else {
                ((SelectItem) callback.list.get(position)).checked = !((SelectItem) callback.list.get(position)).checked;
                callback.adapter.notifyItemChanged(position);
            }
        }
    }
}
