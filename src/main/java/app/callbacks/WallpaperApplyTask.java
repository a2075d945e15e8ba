package app.callbacks;

import android.net.Uri;

import com.molihuan.pathselector.entity.FileBean;

import com.calnotor.auto.activity.WallpaperActivity;

import java.io.File;
import java.util.List;

/**
 * Adds every selected file as a wallpaper, then posts a UI-thread follow-up. One failing entry
 * stops the loop and skips the follow-up.
 */
public final class WallpaperApplyTask implements Runnable {
    public final WallpaperListCallback activity;
    public final List<FileBean> files;
    public WallpaperApplyTask(WallpaperListCallback wallpaperListCallback, List<FileBean> list) {
        this.activity = wallpaperListCallback;
        this.files = list;
    }
    @Override
    public final void run() {
        try {
            for (FileBean fileEntry : files) {
                Uri fromFile = Uri.fromFile(new File(fileEntry.getPath()));
                WallpaperActivity activity2 = activity.activity;
                WallpaperActivity.addWallpaper(activity2, fromFile);
            }
            activity.activity.runOnUiThread(new BackgroundTask(1, this));
        } catch (Exception unused) {
        }
    }
}
