package app.callbacks;

import android.os.Handler;

import app.filepicker.listener.ListLoader;
import app.filepicker.model.DialogButton;
import app.filepicker.ui.BodyFragment;

import com.calnotor.auto.activity.IconActivity;

import java.util.List;

public final class IconImportCallback extends ListLoader {
    public final IconActivity activity;

    public IconImportCallback(IconActivity activity, DialogButton button) {
        super(button);
        this.activity = activity;
    }

    @Override
    public final void onFilesSelected(List files, BodyFragment fragment) {
        if (files.size() > 0) {
            // The progress dialog is posted first. The import then runs 3000 ms later on the
            // current thread's looper.
            activity.runOnUiThread(new BackgroundTask(0, this));
            (new Handler()).postDelayed(new IconImportTask(this, files), 3000L);
        }
        // The picker closes in every case, including an empty selection.
        fragment.dismiss();
    }
}
