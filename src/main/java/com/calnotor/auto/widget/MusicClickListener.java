package com.calnotor.auto.widget;

import app.core.CacheManager;
import app.core.AppHelper;
import android.content.ComponentName;

import com.calnotor.auto.activity.IndexActivity;

/**
 * The music widget's own listener: a tap opens the music page or the bound music app, a long press
 * goes to the page that hosts the widget.
 */
public final class MusicClickListener implements AppWidgetView.WidgetClickListener {
    public final MusicWidget2 musicWidget;

    @Override
    public final void onPrimaryClick() {
        // A tap opens the music page left of home ("music_click_jump" "", while that page is
        // there), else the bound music app.
        IndexActivity index = IndexActivity.instance;
        if (!this.musicWidget.editMode && index != null && !index.isMusicPlaying && CacheManager.getString2("music_click_jump").equals("")) {
            index.switchMode(3);
            return;
        }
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
