/*
 * Passes every touch on the bottom app list to the bar's gesture detector and returns false, so
 * the list still scrolls and handles taps itself.
 */
package navigation;

import android.view.MotionEvent;
import android.view.View;

public final class NavTouchForwarder implements android.view.View.OnTouchListener {
  public final NavigationAppBar navigationBar;

  public NavTouchForwarder(NavigationAppBar navigationBar) {
    this.navigationBar = navigationBar;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent m) {
    navigationBar.gestureDetector.onTouchEvent(m);
    return false;
  }
}
