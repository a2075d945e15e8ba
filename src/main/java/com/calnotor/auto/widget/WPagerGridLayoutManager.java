package com.calnotor.auto.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;

/**
 * Both constructor arguments go unchanged to PagerGridLayoutManager; only m0 is overridden.
 */
public class WPagerGridLayoutManager extends PagerGridLayoutManager {
    public WPagerGridLayoutManager(int i, int i1) {
        super(i, i1);
    }

    @Override
    public final native void m0(RecyclerView.t_2 recycler, RecyclerView.z state);
}
