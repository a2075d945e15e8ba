/*
 * Loads each selected file, in list order, as a video into the owning WallpaperVideoActivity. When
 * all are done, it posts BackgroundTask type 2 to the UI thread. WallpaperVideoPlayCallback
 * schedules it three seconds after the selection is confirmed.
 */
package app.callbacks;

import android.net.Uri;
import android.util.Log;

import com.molihuan.pathselector.entity.FileBean;

import com.calnotor.auto.activity.WallpaperVideoActivity;

import java.io.File;
import java.util.List;

public final class WallpaperFileRunnable implements Runnable {
    public final WallpaperVideoPlayCallback owner;
    public final List<FileBean> items;

    public WallpaperFileRunnable(WallpaperVideoPlayCallback owner, List<FileBean> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        for (FileBean entry : items) {
            // Each file has its own try, so a file that fails to load is logged and skipped. Later
            // files still load and the final UI task still runs.
            try {
                Uri uri = Uri.fromFile(new File(entry.getPath()));
                WallpaperVideoActivity wallpaperVideoActivity = owner.activity;
                int defaultValue = WallpaperVideoActivity.DEFAULT_VALUE;
                wallpaperVideoActivity.loadVideo(uri);
            } catch (Exception e) {
                Log.e("WallpaperFileRunnable", "Failed to load video", e);
            }
        }
        owner.activity.runOnUiThread(new BackgroundTask(2, this));
    }
}
