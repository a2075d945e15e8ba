/*
 * On a long click, clears the WallpaperActivity's videoPath, calls chooseWallpaper(true, true) and
 * consumes the event. LongClickActionListener does the same with false as the first argument.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.WallpaperActivity;

public final class WallpaperLongClickListener2 implements View.OnLongClickListener {
    public final WallpaperActivity activity;

    public WallpaperLongClickListener2(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        WallpaperActivity activity = this.activity;
        activity.videoPath = "";
        activity.chooseWallpaper(true, true);
        return true;
    }
}
