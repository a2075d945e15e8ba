/*
 * Handles a single file picked in the path selector on the icon screen. It closes the selector,
 * and when the picked entry has a path, imports that file as an icon through a file Uri and
 * refreshes the icon list.
 */
package app.callbacks;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.FileItemListener;

import com.calnotor.auto.activity.IconActivity;

import java.io.File;

public final class IconClickListener extends FileItemListener {

    public final IconActivity activity;

    public IconClickListener(IconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(View v, FileBean fileEntry, String currentPath, BasePathSelectFragment bodyFragment) {
        Log.e("sssss", "you clicked path:\n" + fileEntry.getPath());
        // The selector closes even when the path is null, in which case nothing is imported or
        // refreshed.
        bodyFragment.close();
        if (fileEntry.getPath() != null) {
            Uri uri = Uri.fromFile(new File(fileEntry.getPath()));
            this.activity.importIcon(uri);
            this.activity.refreshIconList();
        }
        return false;
    }
}
