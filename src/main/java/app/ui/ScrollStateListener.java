/*
 * Keeps the helper's scroll-idle flag in step with the list and the main pager.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.activity.IndexActivity;

import app.core.AppHelper;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(RecyclerView view, int state) {
        switch (state) {
            // 0 is SCROLL_STATE_IDLE. Idle is set only when the main pager is also idle; otherwise
            // the flag is left as it was.
            case 0:
                if (IndexActivity.instance.mainPager.getScrollState() == 0) {
                    AppHelper.getInstance().setScrollIdle(true);
                }
                return;
            // 1 is SCROLL_STATE_DRAGGING and sets the flag false. Other states, such as 2 for
            // settling, change nothing.
            case 1:
                AppHelper.getInstance().setScrollIdle(false);
            default:
        }
    }
}
