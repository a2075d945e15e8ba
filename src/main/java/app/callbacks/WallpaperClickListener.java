/*
 * Handles a single file picked in the path selector on the wallpaper screen. It closes the
 * selector, then sets the file as wallpaper through a file Uri with flags true and false. When the
 * entry has no path it instead runs UiTask kind 1 on the UI thread.
 */
package app.callbacks;

import android.net.Uri;
import android.view.View;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.FileItemListener;

import com.calnotor.auto.activity.WallpaperActivity;

import java.io.File;

public final class WallpaperClickListener extends FileItemListener {
    public final WallpaperActivity activity;

    public WallpaperClickListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public final boolean onClick(View v, FileBean fileEntry, String currentPath, BasePathSelectFragment bodyFragment) {
        bodyFragment.close();
        if (fileEntry.getPath() != null) {
            Uri uri = Uri.fromFile(new File(fileEntry.getPath()));
            this.activity.setWallpaper(uri, Boolean.valueOf(true), Boolean.valueOf(false));
        } else {
            this.activity.runOnUiThread(new UiTask(1, this));
        }
        return false;
    }
}
