/*
 * Notifies the adapter's sortListener with one row's holder as soon as that row is pressed, then
 * lets the view handle the touch as usual.
 */
package app.launcher.ui;

import android.view.MotionEvent;
import android.view.View;

public final class AppTouchListener implements View.OnTouchListener {
    public final SortCheckAdapter.SortViewHolder holder;
    public final SortCheckAdapter navigationBar;

    public AppTouchListener(SortCheckAdapter navigationBar, SortCheckAdapter.SortViewHolder holder) {
        this.navigationBar = navigationBar;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            navigationBar.sortListener.onItemSelected(holder);
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
