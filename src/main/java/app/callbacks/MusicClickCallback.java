/*
 * Single-file listener for the path selector: it logs the clicked path, passes the file's URI to
 * LocalMusicActivity.addSong, posts an empty runnable on the UI thread and closes the picker.
 */
package app.callbacks;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.FileItemListener;

import com.calnotor.auto.activity.LocalMusicActivity;

import java.io.File;

public final class MusicClickCallback extends FileItemListener {
    public final LocalMusicActivity activity;

    public MusicClickCallback(LocalMusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onClick(View v, FileBean entry, String currentPath, BasePathSelectFragment fragment) {
        Log.e("sssss", new StringBuilder().append("you clicked path:\n").append(entry.getPath()).toString());
        // A null path skips addSong but the picker still closes; the log line above prints it as
        // "null" without throwing.
        if (entry.getPath() != null) {
            Uri dataUri = Uri.fromFile(new File(entry.getPath()));
            LocalMusicActivity.addSong(activity, dataUri);
        }
        activity.runOnUiThread(new NoOpRunnable());
        fragment.dismiss();
        return false;
    }
}
