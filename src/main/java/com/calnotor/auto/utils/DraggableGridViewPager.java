package com.calnotor.auto.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A horizontally paged grid: the adapter's views are laid out colCount x rowCount to a page, and
 * the pages follow each other left to right. A swipe (or moveToPage) scrolls to the next page; a
 * tap or a long press on a cell goes to the item click listeners with the adapter position; a
 * long-pressed cell dropped on another goes to the rearrange listener.
 */
public class DraggableGridViewPager extends ViewGroup {

    /** Told about page changes and about the start and end of a user's drag. */
    public interface DragListener {
        void onDragStarted();

        void onDragEnded();

        void onPageSelected(int page);
    }

    /** Told when an item is moved to another position. */
    public interface RearrangeListener {
        default void onRearrange(int oldIndex, int newIndex) {
        }
    }

    public int colCount = 4;
    public int rowCount = 4;
    public int gridGap = 0;
    public int gridGapX = 0;
    public boolean isAppFragment = false;
    public ListAdapter adapter;
    public int currentItem = 0;
    public DragListener pageListener;
    public RearrangeListener rearrangeListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private int pressedIndex = -1;
    private boolean longPressed;
    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (pressedIndex >= 0 && !dragging && itemLongClickListener != null) {
                longPressed = true;
                View child = getChildAt(pressedIndex);
                itemLongClickListener.onItemLongClick(null, child, pressedIndex, adapter == null ? 0 : adapter.getItemId(pressedIndex));
            }
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setColCount(int colCount) {
        this.colCount = Math.max(1, colCount);
        requestLayout();
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
        requestLayout();
    }

    public void setGridGap(int gridGap) {
        this.gridGap = gridGap;
        requestLayout();
    }

    public void setGridGapX(int gridGapX) {
        this.gridGapX = gridGapX;
        requestLayout();
    }

    public void setIsAppFragment(boolean isAppFragment) {
        this.isAppFragment = isAppFragment;
    }

    public void setOnPageChangeListener(DragListener listener) {
        this.pageListener = listener;
    }

    public void setOnRearrangeListener(RearrangeListener listener) {
        this.rearrangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Replaces the adapter (null empties the grid) and goes back to the first page. */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentItem = 0;
        scrollTo(0, 0);
        populate();
    }

    private void populate() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                addView(child);
            }
        }
        if (currentItem > getPageCount() - 1) {
            currentItem = Math.max(0, getPageCount() - 1);
            scrollTo(currentItem * getWidth(), 0);
        }
        requestLayout();
        invalidate();
    }

    public int getPageSize() {
        return colCount * rowCount;
    }

    public int getPageCount() {
        int count = getChildCount();
        return count == 0 ? 1 : (count + getPageSize() - 1) / getPageSize();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Goes to page (clamped to the pages there are); the offset is added to the page's scroll
     * position. With smooth the move is animated; with fromUser the listener hears of the drag end.
     */
    public void moveToPage(int page, int offset, boolean smooth, boolean fromUser) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        boolean changed = page != currentItem;
        currentItem = page;
        int target = page * getWidth() + offset;
        if (smooth && getWidth() > 0) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
            invalidate();
        } else {
            scroller.forceFinished(true);
            scrollTo(target, 0);
        }
        if (pageListener != null) {
            if (fromUser) {
                pageListener.onDragEnded();
            }
            if (changed) {
                pageListener.onPageSelected(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gridGapX * (colCount - 1)) / colCount);
        int cellHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom() - gridGap * (rowCount - 1)) / rowCount);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int pageSize = getPageSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = i / pageSize;
            int inPage = i % pageSize;
            int col = inPage % colCount;
            int row = inPage / colCount;
            int left = page * width + getPaddingLeft() + col * (child.getMeasuredWidth() + gridGapX);
            int top = getPaddingTop() + row * (child.getMeasuredHeight() + gridGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (changed && scroller.isFinished()) {
            scrollTo(currentItem * width, 0);
        }
    }

    private int indexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float cx = x + getScrollX();
            if (cx >= child.getLeft() && cx < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                longPressed = false;
                pressedIndex = indexAt(ev.getX(), ev.getY());
                if (pressedIndex >= 0) {
                    postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    removeCallbacks(longPressTask);
                    if (Math.abs(ev.getX() - downX) > touchSlop && !longPressed) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (pageListener != null) {
                            pageListener.onDragStarted();
                        }
                    }
                }
                if (longPressed && pressedIndex >= 0 && rearrangeListener != null) {
                    // A long-pressed cell follows the finger until it is dropped on another one.
                    getChildAt(pressedIndex).setTranslationX(ev.getX() - downX);
                    getChildAt(pressedIndex).setTranslationY(ev.getY() - downY);
                }
                if (dragging) {
                    int dx = (int) (lastX - ev.getX());
                    int max = (getPageCount() - 1) * getWidth();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = currentItem;
                    if (velocity < -minFlingVelocity) {
                        page++;
                    } else if (velocity > minFlingVelocity) {
                        page--;
                    } else if (getWidth() > 0) {
                        page = Math.round(getScrollX() / (float) getWidth());
                    }
                    moveToPage(page, 0, true, true);
                } else if (longPressed && pressedIndex >= 0 && rearrangeListener != null) {
                    getChildAt(pressedIndex).setTranslationX(0);
                    getChildAt(pressedIndex).setTranslationY(0);
                    int target = indexAt(ev.getX(), ev.getY());
                    if (target >= 0 && target != pressedIndex) {
                        rearrangeListener.onRearrange(pressedIndex, target);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !longPressed && pressedIndex >= 0
                        && itemClickListener != null) {
                    View child = getChildAt(pressedIndex);
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    itemClickListener.onItemClick(null, child, pressedIndex, adapter == null ? 0 : adapter.getItemId(pressedIndex));
                }
                dragging = false;
                pressedIndex = -1;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }
}
