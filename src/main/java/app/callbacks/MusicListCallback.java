/*
 * Multi-select button listener for local music: with at least one file chosen it posts
 * MultiActionRunnable code 2, hands each file's URI to LocalMusicActivity.addSong in order, then
 * posts FloatButtonRunnable code 0, and then it closes the picker.
 */
package app.callbacks;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.CommonItemListener;

import com.calnotor.auto.activity.LocalMusicActivity;

import java.io.File;
import java.util.List;

public final class MusicListCallback extends CommonItemListener {
    public final LocalMusicActivity activity;

    public MusicListCallback(LocalMusicActivity activity, FontBean button) {
        super(button);
        this.activity = activity;
    }

    @Override
    public final boolean onClick(View v, TextView tv, List<FileBean> files, String currentPath, BasePathSelectFragment fragment) {
        if (files.size() > 0) {
            // runOnUiThread runs at once when already on the UI thread and otherwise queues, so
            // its order relative to the loop depends on the calling thread.
            activity.runOnUiThread(new MultiActionRunnable(2, this));
            for (FileBean entry : files) {
                Uri dataUri = Uri.fromFile(new File(entry.getPath()));
                LocalMusicActivity.addSong(activity, dataUri);
            }
            activity.runOnUiThread(new FloatButtonRunnable(0));
        }
        fragment.dismiss();
        return false;
    }
}
