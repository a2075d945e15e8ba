package com.calnotor.auto.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;

/**
 * Both constructor arguments go unchanged to PagerGridLayoutManager; only onLayoutChildren is overridden.
 */
public class WPagerGridLayoutManager extends PagerGridLayoutManager {
    public WPagerGridLayoutManager(int i, int i1) {
        super(i, i1);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The chooser swaps its adapter from a loader thread; a layout racing it is skipped.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }
}
