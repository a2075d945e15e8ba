/*
 * Handles the path selector's multi-file button on the icon screen. For a non-empty selection it
 * posts DeferredActionRunnable kind 0 to the UI thread at once and ImportFilesRunnable with the
 * selected items after 3000 ms.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.CommonItemListener;

import com.calnotor.auto.activity.IconActivity;

import java.util.List;

public final class IconListCallback extends CommonItemListener {
    public final IconActivity activity;
    public IconListCallback(IconActivity activity, FontBean dialogButton) {
        super(dialogButton);
        this.activity = activity;
    }

    @Override
    public final boolean onClick(View v, TextView tv, List<FileBean> items, String currentPath, BasePathSelectFragment fragment) {
        if (items.size() > 0) {
            // An empty selection skips both posts but still closes the selector below.
            activity.runOnUiThread(new DeferredActionRunnable(0, this));
            (new Handler()).postDelayed(new ImportFilesRunnable(this, items), 3000L);
        }

        fragment.close();
        return false;
    }
}
