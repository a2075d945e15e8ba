package app.callbacks;

import android.net.Uri;
import android.util.Log;

import com.calnotor.auto.activity.IconActivity;

import java.io.File;

import entries.FileEntry;
import fragments.BodyFragment;
import listeners.FileActionHandler;

public final class IconClickListener extends FileActionHandler {

    public final IconActivity activity;

    public IconClickListener(IconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileClicked(FileEntry fileEntry, BodyFragment bodyFragment) {
        Log.e("sssss", "you clicked path:\n" + fileEntry.path);
        // The fragment closes before the path check, so a null path only dismisses it. The icon is
        // applied first and refreshed after.
        bodyFragment.close();
        if (fileEntry.path != null) {
            Uri uri = Uri.fromFile(new File(fileEntry.path));
            this.activity.applyIcon(uri);
            this.activity.refreshIcon();
        }

    }
}
