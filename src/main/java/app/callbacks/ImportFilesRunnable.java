package app.callbacks;

import android.net.Uri;

import com.molihuan.pathselector.entity.FileBean;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ImportFilesRunnable implements Runnable {
    public final IconListCallback owner;
    public final List<FileBean> items;

    public ImportFilesRunnable(IconListCallback owner, List<FileBean> items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * Applies each FileBean path in order, then posts MultiActionRunnable kind 0 to close the
     * dialog and refresh. Any exception skips that post.
     */
    @Override
    public final void run() {
        try {
            Iterator<FileBean> it = this.items.iterator();
            while (it.hasNext()) {
                owner.activity.importIcon(Uri.fromFile(new File(it.next().getPath())));
            }
            owner.activity.runOnUiThread(new MultiActionRunnable(0, this));
        } catch (Exception e) {
        }
    }
}
