/*
 * Handles clicks on the weather card: a tap starts the app whose package is saved under
 * bing_weather_app, and a long press goes to the card's hostListener when one is set.
 */
package com.calnotor.auto.widget;

import app.core.CacheManager;
import app.core.AppHelper;
import android.content.ComponentName;

public final class WeatherWidgetListener implements AppWidgetView.WidgetClickListener {
    public final WeatherWidget widget;

    public WeatherWidgetListener(WeatherWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onPrimaryClick() {
        // A tap opens the bound weather app.
        String packName = CacheManager.getString2("bing_weather_app");
        // An unset setting reads as empty, and then a tap does nothing.
        if (!packName.equals("")) {
            AppHelper.launchComponent(this.widget.activity, new ComponentName(packName, ""), null);
        }
    }

    @Override
    public final void onSecondaryClick() {
        // A long press is the host page's (edit menu).
        AppWidgetView.WidgetClickListener host = this.widget.hostListener;
        if (host != null) {
            host.onSecondaryClick();
        }
    }
}
