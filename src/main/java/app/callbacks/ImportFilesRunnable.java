package app.callbacks;

import android.net.Uri;

import app.filepicker.model.FileEntry;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ImportFilesRunnable implements Runnable {
    public final BackClickListener owner;
    public final List items;

    public ImportFilesRunnable(BackClickListener owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * Applies each FileEntry path in order, then posts MultiActionRunnable kind 0 to close the
     * dialog and refresh. Any exception skips that post.
     */
    @Override
    public final void run() {
        try {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                owner.activity.setImageUri(Uri.fromFile(new File(((FileEntry) it.next()).path)));
            }
            owner.activity.runOnUiThread(new MultiActionRunnable(0, this));
        } catch (Exception e) {
        }
    }
}
