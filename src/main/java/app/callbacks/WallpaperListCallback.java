package app.callbacks;

import android.net.Uri;
import android.os.Handler;

import com.calnotor.auto.activity.WallpaperActivity;

import java.io.File;
import java.util.List;

import entries.DialogButton;
import entries.FileEntry;
import fragments.BodyFragment;
import listeners.ListLoader;

public final class WallpaperListCallback extends ListLoader {
    public final WallpaperActivity activity;

    public WallpaperListCallback(WallpaperActivity wallpaperActivity, DialogButton dialogButton) {
        super(dialogButton);
        this.activity = wallpaperActivity;
    }

    @Override
    public final void onFilesSelected(List list, BodyFragment bodyFragment) {
        // In auto-change mode only the first file is applied directly. Otherwise a UI-thread task
        // runs now, and all files are added 3000 ms later.
        if (list.size() > 0) {
            if (this.activity.autoChangeEnabled) {
                this.activity.setWallpaper(Uri.fromFile(new File(((FileEntry) list.get(0)).path)), true, false);
            } else {
                this.activity.runOnUiThread(new ErrorReporter(3, this));
                new Handler().postDelayed(new WallpaperApplyTask(this, list), 3000L);
            }
        }
        // The fragment closes whether or not anything was selected.
        bodyFragment.close();
    }

}
