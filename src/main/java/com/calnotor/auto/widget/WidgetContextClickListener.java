package com.calnotor.auto.widget;

import android.content.Context;

/**
 * Holds the context from construction. Both click kinds are handled natively.
 */
public final class WidgetContextClickListener implements AppWidgetView.WidgetClickListener {
    public final Context context;

    @Override
    public final native void onPrimaryClick();

    @Override
    public final native void onSecondaryClick();

    public WidgetContextClickListener(Context context) {
        this.context = context;
    }
}
