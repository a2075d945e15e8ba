/*
 * Reports to AppHelper whether scrolling is at rest. The state counts as idle only when both this
 * list and IndexActivity's mainPager have stopped, and as not idle as soon as the user drags the
 * list.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;

import com.calnotor.auto.activity.IndexActivity;

public final class WidgetScrollListener extends RecyclerView.OnScrollListener {
    public WidgetScrollListener() {
    }

    // scroll states: 0 = idle, 1 = dragging
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == 0) {
            // If the pager is still moving when the list stops, idle is not reported. State 2
            // (settling) changes nothing.
            if (IndexActivity.instance.mainPager.getScrollState() == 0) {
                AppHelper.getInstance().setScrollIdle(true);
            }
            return;
        }
        if (newState == 1) {
            AppHelper.getInstance().setScrollIdle(false);
        }
    }
}
