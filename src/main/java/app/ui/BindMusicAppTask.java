package app.ui;

import android.content.ComponentName;

import com.calnotor.auto.widget.MusicLrcWidget.ShowLrcTask;

import app.core.AppHelper;
import app.core.CacheManager;

/**
 * Binds the package as the music app and opens it. The prefs are written before the change notice
 * and the launch, so both see the new binding.
 */
public final class BindMusicAppTask implements Runnable {

    public final ShowLrcTask widgetHolder;

    public final String packageName;

    @Override
    public final void run() {
        ShowLrcTask task = widgetHolder;
        String packName = packageName;
        CacheManager.putValue("binding_music_app_packname", packName);
        CacheManager.putValue("binding_music_app_desc", "");
        AppHelper.onMusicAppChanged();
        AppHelper.launchComponent(task.widget.activity, new ComponentName(packName, ""), null);
    }

    public BindMusicAppTask(ShowLrcTask widgetHolder, String packageName) {
        this.widgetHolder = widgetHolder;
        this.packageName = packageName;
    }
}
