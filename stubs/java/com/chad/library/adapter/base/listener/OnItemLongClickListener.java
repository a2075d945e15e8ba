/*
 * Stand-in: BaseRecyclerViewAdapterHelper's item long-click listener (com.chad.library, not
 * served), as the PathSelector AAR implements it. Returns true when the press is consumed.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
