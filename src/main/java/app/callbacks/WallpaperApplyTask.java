package app.callbacks;

import android.net.Uri;
import android.util.Log;

import com.molihuan.pathselector.entity.FileBean;

import com.calnotor.auto.activity.WallpaperActivity;

import java.io.File;
import java.util.List;

/**
 * Adds every selected file as a wallpaper, then posts a UI-thread follow-up. A failing entry is
 * logged and skipped; the remaining entries and the follow-up still run.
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
                try {
                    Uri fromFile = Uri.fromFile(new File(fileEntry.getPath()));
                    WallpaperActivity.addWallpaper(activity.activity, fromFile);
                } catch (Exception e) {
                    Log.w("WallpaperApplyTask", "Could not add wallpaper: " + fileEntry.getPath(), e);
                }
            }
            activity.activity.runOnUiThread(new BackgroundTask(1, this));
        } catch (Exception unused) {
        }
    }
}
