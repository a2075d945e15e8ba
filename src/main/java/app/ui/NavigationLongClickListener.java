/*
 * Sends a "long" navigation action to the main activity when one exists, and returns true on every
 * path, consuming the long press.
 */
package app.ui;

import android.view.View;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.NavigationBar;

public final class NavigationLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        int mode = NavigationBar.DEFAULT_MODE;
        if (IndexActivity.instance != null) {
            IndexActivity.instance.handleNavigationAction("long");
        }
        return true;
    }
}
