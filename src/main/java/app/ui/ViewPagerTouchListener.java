/*
 * Coordinates an AppWidgetBox's list with IndexActivity's main and bottom pagers and schedules a
 * long-press action. It always returns false, so the list still handles every event; it only
 * writes gesture state into the box and switches pager swiping on or off. In select mode both
 * pagers are locked. Otherwise a press schedules an action after 800 ms, movement past 10 px
 * cancels it, and up or cancel clears it and unlocks both pagers.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.DeferredActionRunnable;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.AppWidgetBox;

public final class ViewPagerTouchListener implements RecyclerView.OnItemTouchListener {
    public final AppWidgetBox owner;

    public ViewPagerTouchListener(AppWidgetBox box) { 
        this.owner = box;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
        Object obj;
        View view;
        RecyclerView.ViewHolder vh;

        // While editing, keep both pagers from swiping
        if (this.owner.adapter.selectMode) {
            // IndexActivity.instance must be set whenever the list gets touches, because every
            // branch dereferences it.
            if (IndexActivity.instance.bottomPager != null) {
                obj = IndexActivity.instance.bottomPager;
                if (obj != null) {
                    ((ViewPager2) obj).setUserInputEnabled(false);
                }
            }
            obj = IndexActivity.instance.mainPager;
            if (obj != null) {
                ((ViewPager2) obj).setUserInputEnabled(false);
            }
            // While select mode lasts, up events also end here, so the pagers stay locked until a
            // release after select mode ends.
            return false;
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // App.isEnabled stays false for the whole gesture and returns to true on up or
                    // cancel.
                    App.isEnabled = false;
                    this.owner.downX = ev.getRawX();
                    // lastY is set only on press, so every move delta is measured from the press
                    // point, not from the previous event.
                    this.owner.lastY = ev.getRawY();
                    this.owner.dragging = false;
                    view = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (view != null) {
                        vh = rv.getChildViewHolder(view);
                        // -1 marks a press on empty space, which schedules no long-press action.
                        this.owner.dragIndex = vh != null ? vh.getAbsoluteAdapterPosition() : -1;
                    } else {
                        this.owner.dragIndex = -1;
                    }
                    // Only when the list content is taller than the list itself and the pager
                    // takes user input. The pager then stops swiping while the list is dragged.
                    if (IndexActivity.instance.bottomPager != null && this.owner.recycler.computeVerticalScrollRange() > this.owner.recycler.getHeight() && IndexActivity.instance.bottomPager.isUserInputEnabled()) {
                        this.owner.dragging = true;
                        IndexActivity.instance.bottomPager.setUserInputEnabled(false);
                    }
                    // Schedule the long-press action for the touched item
                    if (this.owner.dragIndex != -1) {
                        // Removes any task left from an earlier press, so at most one task is
                        // pending.
                        if (this.owner.pendingTask != null) {
                            rv.removeCallbacks(this.owner.pendingTask);
                        }
                        Runnable deferred = new DeferredActionRunnable(8, this);
                        this.owner.pendingTask = deferred;
                        // The task fires 800 ms after the press unless movement past 10 px, an up
                        // or a cancel removes it first.
                        rv.postDelayed(this.owner.pendingTask, 800);
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    App.isEnabled = true;
                    if (this.owner.pendingTask != null) {
                        rv.removeCallbacks(this.owner.pendingTask);
                        this.owner.pendingTask = null;
                    }
                    if (this.owner.dragging) {
                        this.owner.dragging = false;
                    }
                    if (IndexActivity.instance.bottomPager != null) {
                        IndexActivity.instance.bottomPager.setUserInputEnabled(true);
                    }
                    if (IndexActivity.instance.mainPager != null) {
                        IndexActivity.instance.mainPager.setUserInputEnabled(true);
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getRawX();
                    float currentY = ev.getRawY();
                    // Either axis past 10 px counts as movement. From a press at (100, 200), a
                    // move to (105, 212) cancels the pending action.
                    if (Math.abs(currentX - this.owner.downX) > 10.0f || Math.abs(currentY - this.owner.lastY) > 10.0f) {
                        if (this.owner.pendingTask != null) {
                            rv.removeCallbacks(this.owner.pendingTask);
                            this.owner.pendingTask = null;
                        }
                    }
                    if (this.owner.dragging && IndexActivity.instance.bottomPager != null) {
                        // A finger moving down checks whether the list can scroll toward its top
                        // (-1), and moving up checks toward its bottom. While the list can still
                        // scroll that way, the bottom pager stays locked. At the end of the list
                        // it unlocks, and the parent may intercept again so the pager can take the
                        // swipe.
                        int direction = (ev.getRawY() - this.owner.lastY) > 0.0f ? -1 : 1;
                        if (rv.canScrollVertically(direction)) {
                            IndexActivity.instance.bottomPager.setUserInputEnabled(false);
                        } else {
                            IndexActivity.instance.bottomPager.setUserInputEnabled(true);
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    float deltaY = ev.getRawY() - this.owner.lastY;
                    float deltaX = ev.getRawX() - this.owner.downX;
                    // A mostly vertical drag locks the main pager until release. A mostly
                    // horizontal one leaves it unchanged.
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        IndexActivity.instance.mainPager.setUserInputEnabled(false);
                    }
                    return false;
                default:
                    return false;
            }
        }
    }
    
    /**
     * Left empty because onInterceptTouchEvent never returns true, so RecyclerView does not route
     * gestures here.
     */
    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
    }
    
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean b) {
    }
}
