/*
 * The meaning of each field depends on kind: for kind 0, holder is a BaseViewHolder and owner its
 * BaseQuickAdapter; for every other kind the roles swap, with holder the AutoTaskAdapter and owner
 * the AutoTaskHolder. Both paths read the holder's adapter position at click time and do nothing
 * when it is -1.
 */
package app.ui2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import app.launcher.ui.AutoTaskAdapter;

// Click listener shared by two adapters: kind 0 handles a BaseQuickAdapter item,
// any other kind reports a task switch of an AutoTaskAdapter.
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object holder;
    public final Object owner;

    public ItemClickListener(int kind, Object holder, Object owner) {
        this.kind = kind;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BaseViewHolder holder = (BaseViewHolder) this.holder;
                BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) this.owner;
                // The Kotlin Intrinsics checks throw if either captured object is null.
                Intrinsics.checkNotNullParameter(holder, "$viewHolder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // -1 means the holder has no adapter position, as for an item being removed, and
                // the click is dropped.
                if (bindingAdapterPosition != -1) {
                    int position = bindingAdapterPosition - 0;
                    Intrinsics.checkNotNullExpressionValue(v, "v");
                    // The callback is read at click time, so one set on the adapter after binding
                    // is still used.
                    OnItemClickListener itemClickCallback = adapter.getOnItemClickListener();
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(adapter, v, position);
                    }
                }
                return;
            }
            case 1:
            default: {
                AutoTaskAdapter adapter = (AutoTaskAdapter) this.holder;
                AutoTaskAdapter.AutoTaskHolder holder = (AutoTaskAdapter.AutoTaskHolder) this.owner;
                int adapterPosition = holder.getAdapterPosition();
                AutoTaskAdapter.OnTaskSwitchListener onTaskSwitchListener = adapter.onSwitchListener;
                if (onTaskSwitchListener != null && adapterPosition != -1) {
                    // Passes the task at that position from the adapter's tasks list, so the list
                    // must still hold that index.
                    onTaskSwitchListener.onTaskSwitch(adapterPosition, adapter.tasks.get(adapterPosition));
                }
                return;
            }
        }
    }
}
