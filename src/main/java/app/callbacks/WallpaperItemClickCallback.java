package app.callbacks;

import android.net.Uri;
import android.util.Log;

import com.calnotor.auto.activity.WallpaperVideoActivity;

import java.io.File;

import app.fileaction.FileActionHandler;
import app.filemodel.FileEntry;
import app.fileview.BodyFragment;

public final class WallpaperItemClickCallback extends FileActionHandler {
    public final WallpaperVideoActivity activity;
    public WallpaperItemClickCallback(WallpaperVideoActivity wallpaperVideoActivity) {
        this.activity = wallpaperVideoActivity;
    }

    @Override
    public final void onItemClick(FileEntry fileEntry, BodyFragment fragment) {
        // Logged at error level on every click; a null path is printed as "null".
        Log.e("sssss", "you clicked path:\n" + fileEntry.path);
        if (fileEntry.path != null) {
            Uri uri = Uri.fromFile(new File(fileEntry.path));
            WallpaperVideoActivity wallpaperVideoActivity = this.activity;
            int defaultValue = WallpaperVideoActivity.DEFAULT_VALUE;
            wallpaperVideoActivity.loadVideo(uri);

        }
        this.activity.runOnUiThread(new AppPickerDialog(2, this));
        fragment.close();
    }
}
