package app.ui;

import android.view.View;

import app.core.AppHelper;
import com.calnotor.auto.widget.StatusBar;

/**
 * Asks AppHelper to refresh the network state on any click, ignoring the clicked view.
 */
public final class StatusBarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int defaultMode = StatusBar.DEFAULT_MODE;
        AppHelper.refreshNetworkState();
    }
}
