/*
 * Path-selector item listener that logs the clicked path and closes the selector. When a path is
 * present, it imports that file as an icon into the IconActivity and refreshes the icon list.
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

public final class WallpaperPickHandler extends FileItemListener {
    public final IconActivity activity;

    public WallpaperPickHandler(IconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(View v, FileBean fileModel, String currentPath, BasePathSelectFragment dialog) {
        Log.e("sssss", "you clicked path:\n" + fileModel.getPath());
        dialog.close();
        // A null path only closes the dialog; the import runs before the refresh, so the list
        // shows the new icon.
        if (fileModel.getPath() != null) {
            activity.importIcon(Uri.fromFile(new File(fileModel.getPath())));
            activity.refreshIconList();
        }
        return false;
    }
}
