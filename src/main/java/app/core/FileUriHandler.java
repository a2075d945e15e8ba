package app.core;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

public final class FileUriHandler extends filepicker.FileActionHandler {
    public final FilePickerHelper host;

    public FileUriHandler(FilePickerHelper helper) {
        this.host = helper;
    }

    @Override
    public final void onFileResult(filemodel.FileEntry entry, dialogs.BodyFragment fragment) {
        // The fragment is dismissed in both cases. A null path never reaches the callback, and a
        // deferred action is posted to the UI thread instead.
        fragment.dismiss();
        if (entry.path != null) {
            Uri uri = Uri.fromFile(new File(entry.path));
            FilePickerHelper.FilePickerCallback cb = this.host.callback;
            if (cb != null) {
                cb.onFileSelected(uri);
            }
        } else {
            Activity activity = this.host.activity;
            activity.runOnUiThread(new app.callbacks.DeferredActionRunnable2(1, this));
        }
    }
}
