/*
 * Handles the path selector's custom button for icon import. With at least one file chosen, it
 * shows a progress dialog through BackgroundTask code 0, then after 3000 ms runs IconImportTask,
 * which imports each file and posts UiTask code 0 to dismiss the dialog and refresh icons. The
 * picker is dismissed even for an empty selection.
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

public final class IconImportCallback extends CommonItemListener {
    public final IconActivity activity;

    public IconImportCallback(IconActivity activity, FontBean button) {
        super(button);
        this.activity = activity;
    }

    @Override
    public final boolean onClick(View v, TextView tv, List<FileBean> files, String currentPath, BasePathSelectFragment fragment) {
        if (files.size() > 0) {
            activity.runOnUiThread(new BackgroundTask(0, this));
            (new Handler()).postDelayed(new IconImportTask(this, files), 3000L);
        }
        fragment.dismiss();
        return false;
    }
}
