/*
 * Binds a music app to the lyric widget. It stores the package name in the cache, clears the
 * stored description, tells the helper the music app changed, then launches the app from the
 * widget's activity.
 */
package app.ui;

import android.content.ComponentName;

import com.calnotor.auto.widget.MusicLrcWidget;

import app.core.AppHelper;
import app.core.CacheManager;

public final class BindMusicAppTask implements Runnable {

    public final MusicLrcWidget widget;

    public final String packageName;

    @Override
    public final void run() {
        String packName = packageName;
        CacheManager.putValue("binding_music_app_packname", packName);
        CacheManager.putValue("binding_music_app_desc", "");
        AppHelper.onMusicAppChanged();
        // The ComponentName has an empty class name, so only the package name picks the target.
        AppHelper.launchComponent(widget.activity, new ComponentName(packName, ""), null);
    }

    public BindMusicAppTask(MusicLrcWidget widget, String packageName) {
        this.widget = widget;
        this.packageName = packageName;
    }
}
