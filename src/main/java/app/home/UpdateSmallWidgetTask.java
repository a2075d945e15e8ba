/*
 * Applies the stored layout params to the AppWidgetCard under key in the host's widgetMap, then
 * refreshes that card.
 */
package app.home;

import android.widget.LinearLayout;

import com.calnotor.auto.widget.AppWidgetCard;

public final class UpdateSmallWidgetTask implements Runnable {
    public final HomeFragment3 host;
    public final String key;
    public final LinearLayout.LayoutParams layoutParams;

    public UpdateSmallWidgetTask(HomeFragment3 host, String key, LinearLayout.LayoutParams layoutParams) {
        this.host = host;
        this.key = key;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        // A key with no card makes the task a no-op, for example after clearPanels emptied the
        // map.
        if (host.widgetMap.get(key) == null) return;
        ((AppWidgetCard) host.widgetMap.get(key)).setLayoutParams(layoutParams);
        ((AppWidgetCard) host.widgetMap.get(key)).refresh();
    }
}
