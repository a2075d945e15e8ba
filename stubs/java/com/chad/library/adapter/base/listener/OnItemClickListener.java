/*
 * Stand-in: BaseRecyclerViewAdapterHelper's item click listener (com.chad.library, not served),
 * as the PathSelector AAR implements it.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
