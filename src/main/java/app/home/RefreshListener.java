/*
 * Widget click listener for a HomeFragment2. The primary click does nothing, and the secondary
 * click calls onNativeLayout(true, true), as the kind 1 long press in LongClickHandler does.
 */
package app.home;

import com.calnotor.auto.widget.AppWidgetView;

public final class RefreshListener implements AppWidgetView.WidgetClickListener {
    public final HomeFragment2 host;

    public RefreshListener(HomeFragment2 page) {
        host = page;
    }

    @Override
    public final void onPrimaryClick() {
    }

    @Override
    public final void onSecondaryClick() {
        int currentMode = HomeFragment2.DEFAULT_MODE;
        host.onNativeLayout(true, true);
    }
}
