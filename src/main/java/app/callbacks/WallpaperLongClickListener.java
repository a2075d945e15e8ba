/*
 * Long-click handler that opens the wallpaper activity's long-press menu. It returns true to
 * consume the event, so no ordinary click fires after the long press.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.WallpaperVideoActivity;

public final class WallpaperLongClickListener implements View.OnLongClickListener {

    public final WallpaperVideoActivity activity;
    public WallpaperLongClickListener(WallpaperVideoActivity wallpaperVideoActivity) {
        this.activity = wallpaperVideoActivity;
    }


    @Override
    public final boolean onLongClick(View view) {
        WallpaperVideoActivity activity = this.activity;
        int i = WallpaperVideoActivity.DEFAULT_VALUE;
        activity.showLongPressMenu();
        return true;
    }
}
