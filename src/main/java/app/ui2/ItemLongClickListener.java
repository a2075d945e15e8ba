/*
 * The position is read when the long click happens, not when the listener is made, so items that
 * moved in the list are followed. The return value tells the view whether the long click was
 * consumed.
 */
package app.ui2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Long-click listener for BaseQuickAdapter items. It reports the holder's binding position to the
 * adapter's long-click callback.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final BaseViewHolder viewHolder;  // captured $viewHolder
    public final BaseQuickAdapter<?, ?> owner;       // captured this$0 adapter

    public ItemLongClickListener(BaseViewHolder viewHolder, BaseQuickAdapter<?, ?> owner) {
        this.viewHolder = viewHolder;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        // With no adapter position the long click is reported as not consumed.
        if (bindingAdapterPosition == -1) {
            return false;
        }
        int position = bindingAdapterPosition - 0;
        Intrinsics.checkNotNullExpressionValue(v, "v");
        OnItemLongClickListener itemLongClickCallback = owner.getOnItemLongClickListener();
        // With no callback set the result is false; otherwise the callback's own return value
        // decides whether the long click is consumed.
        return itemLongClickCallback != null && itemLongClickCallback.onItemLongClick(owner, v, position);
    }
}
