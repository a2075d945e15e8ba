package app.ui;

import android.view.View;

import com.calnotor.auto.widget.NaviWidget;

public final class NaviToggleClickListener implements View.OnClickListener {
    public NaviToggleClickListener() {
    }

    /**
     * Holds no state; any click just calls the static NaviWidget.stopNavigation.
     */
    @Override
    public void onClick(final View v) {
        NaviWidget.stopNavigation();
    }
}
