package com.calnotor.auto.widget;

import android.content.ComponentName;
import android.content.Context;

import app.core.AppHelper;
import app.core.CacheManager;

/**
 * Holds the context from construction. Both click kinds are handled natively.
 */
public final class WidgetContextClickListener implements AppWidgetView.WidgetClickListener {
    public final Context context;

    /**
     * A tap opens the tyre app bound in the tyre settings.
     */
    @Override
    public final void onPrimaryClick() {
        String packName = CacheManager.getString2("bing_tire_app");
        if (!packName.equals("")) {
            AppHelper.launchComponent(this.context, new ComponentName(packName, ""), null);
        }
    }

    /**
     * The tyre card has no menu of its own.
     */
    @Override
    public final void onSecondaryClick() {
    }

    public WidgetContextClickListener(Context context) {
        this.context = context;
    }
}
