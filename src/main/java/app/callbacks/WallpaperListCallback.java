/*
 * Handles the path selector's multi-file button on the wallpaper screen. With auto change enabled,
 * only the first selected file is set as wallpaper at once. Otherwise MenuActionRunnable kind 3
 * runs on the UI thread and WallpaperApplyTask adds every selected file after 3000 ms.
 */
package app.callbacks;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.CommonItemListener;

import com.calnotor.auto.activity.WallpaperActivity;

import java.io.File;
import java.util.List;

public final class WallpaperListCallback extends CommonItemListener {
    public final WallpaperActivity activity;

    public WallpaperListCallback(WallpaperActivity wallpaperActivity, FontBean dialogButton) {
        super(dialogButton);
        this.activity = wallpaperActivity;
    }

    @Override
    public final boolean onClick(View v, TextView tv, List<FileBean> list, String currentPath, BasePathSelectFragment bodyFragment) {
        if (list.size() > 0) {
            if (this.activity.autoChangeEnabled) {
                // Three files picked with auto change on means only list.get(0) is used and the
                // other two are ignored.
                this.activity.setWallpaper(Uri.fromFile(new File(list.get(0).getPath())), true, false);
            } else {
                this.activity.runOnUiThread(new MenuActionRunnable(3, this));
                new Handler().postDelayed(new WallpaperApplyTask(this, list), 3000L);
            }
        }
        // The selector closes in every case, including an empty selection.
        bodyFragment.close();
        return false;
    }

}
