package app.callbacks;

import android.net.Uri;

import com.calnotor.auto.activity.WallpaperVideoActivity;

import java.io.File;
import java.util.List;

import app.filemodel.FileEntry;

public final class WallpaperFileRunnable implements Runnable {
    public final WallpaperVideoPlayCallback owner;
    public final List items;

    public WallpaperFileRunnable(WallpaperVideoPlayCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        try {
            for (FileEntry entry : (List<FileEntry>) items) {
                Uri uri = Uri.fromFile(new File(entry.path));
                WallpaperVideoActivity wallpaperVideoActivity = owner.activity;
                int defaultValue = WallpaperVideoActivity.DEFAULT_VALUE;
                wallpaperVideoActivity.loadVideo(uri);
            }
            owner.activity.runOnUiThread(new CommandCopyListener(2, this));
        } catch (Exception ignored) {
        }
    }
}
