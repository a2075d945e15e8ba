package com.calnotor.auto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of its children at a time. A horizontal fling moves to the next or previous page, a
 * long press tells the long-press listener.
 */
public class SwipePageLayout extends FrameLayout {
    public int currentPage = 0;

    public int defaultPage = 0;

    public OnLongPressListener longPressListener;

    public OnPageChangeListener pageChangeListener;

    public GestureDetector gestureDetector;

    public SwipePageLayout(Context context) {
        this(context, null);
    }

    public SwipePageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                int count = getChildCount();
                if (count < 2) {
                    return false;
                }
                int next = velocityX < 0 ? currentPage + 1 : currentPage - 1;
                setCurrentPage((next + count) % count);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongPressed();
                }
            }
        });
    }

    public void setDefaultPage(int page) {
        this.defaultPage = page;
        setCurrentPage(page);
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * A page outside the children is ignored.
     */
    public void setCurrentPage(int page) {
        if (page < 0 || (getChildCount() > 0 && page >= getChildCount())) {
            return;
        }
        boolean changed = page != this.currentPage;
        this.currentPage = page;
        showCurrentPage();
        if (changed && this.pageChangeListener != null) {
            this.pageChangeListener.onPageChanged(page);
        }
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void showCurrentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == this.currentPage ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        showCurrentPage();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        this.gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface OnLongPressListener {
        void onLongPressed();
    }

    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }
}
