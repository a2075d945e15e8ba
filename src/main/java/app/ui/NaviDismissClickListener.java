package app.ui;

import android.view.View;

import com.calnotor.auto.widget.NaviWidget;

public final class NaviDismissClickListener implements View.OnClickListener {
    public NaviDismissClickListener() {
    }

    /**
     * Holds no state; any click just calls the static NaviWidget.goCompany (navigate to the saved company).
     */
    @Override
    public void onClick(final View v) {
        NaviWidget.goCompany();
    }
}
