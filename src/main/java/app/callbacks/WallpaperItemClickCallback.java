/*
 * Click handler for one file in the path picker. It logs the path and loads the file as a video
 * into the activity. It then posts UiTask type 2 to the UI thread and closes the picker.
 */
package app.callbacks;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.FileItemListener;

import com.calnotor.auto.activity.WallpaperVideoActivity;

import java.io.File;

public final class WallpaperItemClickCallback extends FileItemListener {
    public final WallpaperVideoActivity activity;
    public WallpaperItemClickCallback(WallpaperVideoActivity wallpaperVideoActivity) {
        this.activity = wallpaperVideoActivity;
    }

    @Override
    public final boolean onClick(View v, FileBean fileEntry, String currentPath, BasePathSelectFragment fragment) {
        Log.e("sssss", "you clicked path:\n" + fileEntry.getPath());
        // A null path skips only the video load; the UI task and closing the picker still happen.
        if (fileEntry.getPath() != null) {
            Uri uri = Uri.fromFile(new File(fileEntry.getPath()));
            WallpaperVideoActivity wallpaperVideoActivity = this.activity;
            int defaultValue = WallpaperVideoActivity.DEFAULT_VALUE;
            wallpaperVideoActivity.loadVideo(uri);

        }
        // Runs after loadVideo has returned, and before the picker is closed.
        this.activity.runOnUiThread(new UiTask(2, this));
        fragment.close();
        return false;
    }
}
