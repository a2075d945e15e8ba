package app.callbacks;

import android.net.Uri;

import com.calnotor.auto.activity.WallpaperActivity;

import java.io.File;

import entries.FileEntry;
import fragments.BodyFragment;
import listeners.FileActionHandler;

public final class WallpaperClickListener extends FileActionHandler {
    public final WallpaperActivity activity;

    public WallpaperClickListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public final void onFileClicked(FileEntry fileEntry, BodyFragment bodyFragment) {
        // Closes first. A path is set as wallpaper with the flags true and false, and a null path
        // only posts a UI-thread task.
        bodyFragment.close();
        if (fileEntry.path != null) {
            Uri uri = Uri.fromFile(new File(fileEntry.path));
            this.activity.setWallpaper(uri, Boolean.valueOf(true), Boolean.valueOf(false));
        } else {
            this.activity.runOnUiThread(new AppPickerDialog(1, this));
        }

    }
}
