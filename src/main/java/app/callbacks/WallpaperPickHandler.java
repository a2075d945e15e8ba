package app.callbacks;

import android.net.Uri;
import android.util.Log;

import com.calnotor.auto.activity.IconActivity;

import app.filepicker.callback.FileActionHandler;
import app.filepicker.dialog.BodyFragment;
import app.filepicker.model.FileEntry;

import java.io.File;

public final class WallpaperPickHandler extends FileActionHandler {
    public final IconActivity activity;

    public WallpaperPickHandler(IconActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the picker first in every case; a null path only closes it, leaving the current image
     * and layout unchanged.
     */
    @Override
    public final void onFileSelected(FileEntry fileModel, BodyFragment dialog) {
        Log.e("sssss", "you clicked path:\n" + fileModel.path);
        dialog.close();
        if (fileModel.path != null) {
            activity.setImageUri(Uri.fromFile(new File(fileModel.path)));
            activity.refresh();
        }
    }
}
