/*
 * Passes every touch on the attached view to the bottom navigation bar's gesture detector.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.calnotor.auto.widget.NavigationBarBottom;

public final class NavigationTouchListener2 implements View.OnTouchListener {
    public final NavigationBarBottom navigationBar;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The detector only observes the event. Returning false below lets the view's own touch
        // and click handling still receive it.
        navigationBar.gestureDetector.onTouchEvent(event);
        // the event is never consumed here
        return false;
    }

    public NavigationTouchListener2(NavigationBarBottom navigationBar) {
        this.navigationBar = navigationBar;
    }
}
