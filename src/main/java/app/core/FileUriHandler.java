/*
 * Reacts to a tap in the path picker. The picker closes, then a file path goes to the host's
 * callback as a file URI. An entry without a path instead queues deferred work on the host
 * activity's UI thread.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.FileItemListener;

import java.io.File;

public final class FileUriHandler extends FileItemListener {
    public final FilePickerHelper host;

    public FileUriHandler(FilePickerHelper helper) {
        this.host = helper;
    }

    @Override
    public final boolean onClick(View v, FileBean entry, String currentPath, BasePathSelectFragment fragment) {
        // Closed before the result is reported, whichever branch runs.
        fragment.dismiss();
        if (entry.getPath() != null) {
            Uri uri = Uri.fromFile(new File(entry.getPath()));
            FilePickerHelper.FilePickerCallback cb = this.host.callback;
            // With no callback set, the selection is silently dropped.
            if (cb != null) {
                cb.onFileSelected(uri);
            }
        } else {
            Activity activity = this.host.activity;
            activity.runOnUiThread(new app.callbacks.DeferredActionRunnable2(1, this));
        }
        // The result is always false.
        return false;
    }
}
