/*
 * A long press sets the activity's videoPath to "_night" and calls chooseWallpaper(true, true);
 * returning true consumes the event so no click follows.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.WallpaperActivity;

public final class WallpaperLongClickListener3 implements View.OnLongClickListener {
    public final WallpaperActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        activity.videoPath = "_night";
        activity.chooseWallpaper(true, true);
        return true;
    }

    public WallpaperLongClickListener3(WallpaperActivity activity) {
        this.activity = activity;
    }
}
