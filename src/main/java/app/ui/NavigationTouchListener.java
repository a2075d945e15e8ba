/*
 * Feeds every touch on the navigation bar to its gesture detector and returns false, so the view's
 * own click and long-click handling still receives the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.calnotor.auto.widget.NavigationBar;

public final class NavigationTouchListener implements View.OnTouchListener {
    public final NavigationBar navigationBar;

    public NavigationTouchListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        navigationBar.gestureDetector.onTouchEvent(event);
        return false;
    }
}
