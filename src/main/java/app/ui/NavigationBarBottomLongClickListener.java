/*
 * Long-press handler that opens the bottom navigation bar's menu and returns true, consuming the
 * press so no click follows it.
 */
package app.ui;

import android.view.View;

import com.calnotor.auto.widget.NavigationBarBottom;

public final class NavigationBarBottomLongClickListener implements View.OnLongClickListener {

    public final NavigationBarBottom navigationBar;

    public NavigationBarBottomLongClickListener(NavigationBarBottom navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public boolean onLongClick(View v) {
        navigationBar.showMenu();
        return true;
    }
}
