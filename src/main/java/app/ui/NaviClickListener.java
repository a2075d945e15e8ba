package app.ui;

import android.view.View;

import com.calnotor.auto.widget.NaviWidget;

public final class NaviClickListener implements View.OnClickListener {
    public NaviClickListener() {
    }

    /**
     * Holds no state; any click just calls the static NaviWidget.goHome (navigate to the saved home).
     */
    @Override
    public void onClick(final View v) {
        NaviWidget.goHome();
    }
}
