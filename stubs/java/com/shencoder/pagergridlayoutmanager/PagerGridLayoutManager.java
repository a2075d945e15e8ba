package com.shencoder.pagergridlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.github.shenbengit:PagerGridLayoutManager (not served). Only the members the
 * project calls (AppChooseDialog, WPagerGridLayoutManager); written here from those callers.
 * Lays items out in pages of rows x columns, filled row by row, pages side by side in the
 * orientation; scrolling snaps to a whole page when it stops.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private static boolean debug = false;

    private int rows;
    private int columns;
    private int orientation = HORIZONTAL;
    private boolean reverseLayout = false;
    private boolean handlingSlidingConflictsEnabled = false;
    private float millisecondPreInch = 70f;
    private int maxScrollOnFlingDuration = 500;
    /** scroll position in pixels along the orientation */
    private int offset = 0;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public static void setDebug(boolean debug) {
        PagerGridLayoutManager.debug = debug;
    }

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            offset = 0;
            requestLayout();
        }
    }

    public void setRows(int rows) {
        this.rows = Math.max(1, rows);
        requestLayout();
    }

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
        requestLayout();
    }

    public void setReverseLayout(boolean reverseLayout) {
        assertNotInLayoutOrScroll(null);
        if (this.reverseLayout != reverseLayout) {
            this.reverseLayout = reverseLayout;
            requestLayout();
        }
    }

    public void setHandlingSlidingConflictsEnabled(boolean enabled) {
        this.handlingSlidingConflictsEnabled = enabled;
    }

    public void setMillisecondPreInch(float millisecondPreInch) {
        this.millisecondPreInch = Math.max(1f, millisecondPreInch);
    }

    public void setMaxScrollOnFlingDuration(int duration) {
        this.maxScrollOnFlingDuration = Math.max(1, duration);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageSize() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    public int getPageCount() {
        int perPage = rows * columns;
        return (getItemCount() + perPage - 1) / perPage;
    }

    private int maxOffset() {
        return Math.max(0, (getPageCount() - 1) * pageSize());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int pageW = pageWidth();
        int pageH = pageHeight();
        if (pageW <= 0 || pageH <= 0) {
            return;
        }
        int cellW = pageW / columns;
        int cellH = pageH / rows;
        int perPage = rows * columns;
        int size = pageSize();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            int page = i / perPage;
            int inPage = i % perPage;
            int row = inPage / columns;
            int column = inPage % columns;
            if (reverseLayout) {
                column = columns - 1 - column;
            }
            int left;
            int top;
            if (orientation == HORIZONTAL) {
                left = page * size + column * cellW - offset;
                top = row * cellH;
            } else {
                left = column * cellW;
                top = page * size + row * cellH - offset;
            }
            // only cells that touch the visible page are attached
            if (orientation == HORIZONTAL ? (left + cellW <= 0 || left >= pageW) : (top + cellH <= 0 || top >= pageH)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY));
            left += getPaddingLeft();
            top += getPaddingTop();
            layoutDecorated(view, left, top, left + cellW, top + cellH);
        }
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        if (consumed != 0) {
            offset = target;
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        int size = pageSize();
        offset = Math.min(maxOffset(), (position / (rows * columns)) * size);
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // when the list stops, finish the move to the nearest whole page
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) {
            return;
        }
        int size = pageSize();
        if (size <= 0) {
            return;
        }
        int page = Math.round(offset / (float) size);
        int delta = Math.max(0, Math.min(maxOffset(), page * size)) - offset;
        if (delta != 0) {
            int duration = Math.min(maxScrollOnFlingDuration, Math.max(1, (int) (Math.abs(delta) * millisecondPreInch / 160f)));
            if (orientation == HORIZONTAL) {
                recyclerView.smoothScrollBy(delta, 0, null, duration);
            } else {
                recyclerView.smoothScrollBy(0, delta, null, duration);
            }
        }
    }
}
