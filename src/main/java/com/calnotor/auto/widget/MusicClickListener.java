package com.calnotor.auto.widget;

import app.core.CacheManager;
import app.core.AppHelper;
import android.content.ComponentName;

/**
 * The music widget's own listener: a tap opens the bound music app, a long press goes to the page
 * that hosts the widget.
 */
public final class MusicClickListener implements AppWidgetView.WidgetClickListener {
    public final MusicWidget2 musicWidget;

    @Override
    public final void onPrimaryClick() {
        // A tap opens the bound music app.
        String packName = CacheManager.getString2("binding_music_app_packname");
        if (!this.musicWidget.editMode && !packName.equals("")) {
            AppHelper.launchComponent(this.musicWidget.activity, new ComponentName(packName, ""), null);
        }
    }

    @Override
    public final void onSecondaryClick() {
        // A long press is the host page's (edit menu).
        AppWidgetView.WidgetClickListener host = this.musicWidget.hostListener;
        if (host != null) {
            host.onSecondaryClick();
        }
    }

    public MusicClickListener(MusicWidget2 musicWidget) {
        this.musicWidget = musicWidget;
    }
}
