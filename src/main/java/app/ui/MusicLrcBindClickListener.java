/*
 * Click handler for the lyric widget that reads the bound music app's package from the cache, then
 * either asks the widget to choose an app or launches that package.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.widget.MusicLrcWidget;

public final class MusicLrcBindClickListener implements View.OnClickListener {

    public final MusicLrcWidget widget;

    public final Context context;

    public MusicLrcBindClickListener(MusicLrcWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String packName = CacheManager.getString2("binding_music_app_packname");
        // 未绑定音乐应用时先选择应用，否则直接打开
        if (packName.equals("")) {
            widget.chooseMusicApp();
        } else {
            // The component is built with an empty class name, so launchComponent receives only
            // the package.
            AppHelper.launchComponent(context, new ComponentName(packName, ""), null);
        }
    }
}
