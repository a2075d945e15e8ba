/*
 * Lets the widget list keep horizontal swipes from IndexActivity's mainPager while it can still
 * scroll, and hands them back at its ends. ACTION_DOWN records the start x and disables pager
 * input when the list overflows. ACTION_MOVE re-enables input once the list cannot scroll in the
 * swipe's direction. ACTION_UP or ACTION_CANCEL restores input on both pagers. The state lives in
 * the fragment's touchStartX and horizontalDrag fields.
 */
package app.home;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calnotor.auto.activity.IndexActivity;

/**
 * Splits horizontal swipes between the widget list and the pager restoreHiddenApp. It never
 * intercepts events (onInterceptTouchEvent always returns false), only toggles pager input. It is skipped while the
 * adapter is in select mode.
 */
public final class WidgetTouchListener implements RecyclerView.OnItemTouchListener {
    public final HomeFragment2 fragment;
    public final int threshold;

    public WidgetTouchListener(HomeFragment2 fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        // widgetAdapter must exist before any touch arrives. In edit mode the drag helper and
        // TouchHandler handle touches instead.
        if (!fragment.widgetAdapter.selectMode) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                fragment.touchStartX = event.getRawX();
                fragment.horizontalDrag = false;
                // only take over horizontal swipes when the list is wider than its view
                if (fragment.widgetList.computeHorizontalScrollRange() - threshold > fragment.widgetList.getWidth()) {
                    ViewPager2 pager = IndexActivity.instance.mainPager;
                    // horizontalDrag is set only when this listener did the disabling, so
                    // ACTION_UP never re-enables a pager that was already off.
                    if (pager.isUserInputEnabled()) {
                        fragment.horizontalDrag = true;
                        pager.setUserInputEnabled(false);
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (fragment.horizontalDrag) {
                    float dx = event.getRawX() - fragment.touchStartX;
                    // A rightward swipe (dx > 0) asks whether the list can scroll back toward its
                    // start; e.g. dx 30 at the list's start cannot, so the pager gets the swipe.
                    if (rv.canScrollHorizontally(dx > 0.0f ? -1 : 1)) {
                        IndexActivity.instance.mainPager.setUserInputEnabled(false);
                        return false;
                    }
                    IndexActivity.instance.mainPager.setUserInputEnabled(true);
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (fragment.horizontalDrag) {
                    fragment.horizontalDrag = false;
                    // Each pager is re-enabled only if present.
                    ViewPager2 bottomPager = IndexActivity.instance.bottomPager;
                    if (bottomPager != null) {
                        bottomPager.setUserInputEnabled(true);
                    }
                    ViewPager2 pager = IndexActivity.instance.mainPager;
                    if (pager != null) {
                        pager.setUserInputEnabled(true);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
    }
}
