/*
 * Confirm-button handler of the path picker. With at least one file selected, it posts
 * MenuActionRunnable type 4 to the UI thread. It then hands the file list to WallpaperFileRunnable
 * after a three-second delay. The picker is closed in every case.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.CommonItemListener;

import com.calnotor.auto.activity.WallpaperVideoActivity;

import java.util.List;

public final class WallpaperVideoPlayCallback extends CommonItemListener {
    public final WallpaperVideoActivity activity;
    public WallpaperVideoPlayCallback(WallpaperVideoActivity wallpaperVideoActivity, FontBean dialogButton) {
        super(dialogButton);
        this.activity = wallpaperVideoActivity;
    }

    @Override
    public final boolean onClick(View v, TextView tv, List<FileBean> list, String currentPath, BasePathSelectFragment fragment) {
        // An empty selection skips both tasks and only closes the picker.
        if (list.size() > 0) {
            this.activity.runOnUiThread(new MenuActionRunnable(4, this));
            // The Handler binds to the calling thread's Looper. The file loading therefore runs on
            // that thread 3000 ms later, after the picker has closed.
            new Handler().postDelayed(new WallpaperFileRunnable(this, list), 3000L);
        }
        fragment.close();
        return false;
    }
}
