package app.callbacks;

import android.net.Uri;

import app.filepicker.model.FileEntry;

import java.io.File;
import java.util.List;

public final class IconImportTask implements Runnable {
    public final IconImportCallback owner;
    public final List files;

    public IconImportTask(IconImportCallback owner, List files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    public final void run() {
        // An exception on any file stops the loop and skips the refresh. The exception is
        // swallowed.
        try {
            for (FileEntry entry : (List<FileEntry>) this.files) {
                Uri uri = Uri.fromFile(new File(entry.path));
                owner.activity.importIcon(uri);
            }
            // Dismissing the progress dialog and refreshing the list go to the UI thread after all
            // imports.
            owner.activity.runOnUiThread(new UiTask(0, this));
        } catch (Exception e) {}
    }
}
