package app.callbacks;

import android.net.Uri;

import com.molihuan.pathselector.entity.FileBean;

import java.io.File;
import java.util.List;

public final class IconImportTask implements Runnable {
    public final IconImportCallback owner;
    public final List<FileBean> files;

    public IconImportTask(IconImportCallback owner, List<FileBean> files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    public final void run() {
        // An exception on any file stops the loop, but the refresh still runs. The exception is
        // swallowed.
        try {
            for (FileBean entry : this.files) {
                Uri uri = Uri.fromFile(new File(entry.getPath()));
                owner.activity.importIcon(uri);
            }
        } catch (Exception e) {
        } finally {
            // Dismissing the progress dialog and refreshing the list go to the UI thread after all
            // imports.
            owner.activity.runOnUiThread(new UiTask(0, this));
        }
    }
}
