package app.callbacks;

import android.net.Uri;
import android.util.Log;

import app.filepicker.listener.FileActionHandler;
import app.filepicker.model.FileEntry;
import app.filepicker.ui.BodyFragment;

import com.calnotor.auto.activity.LocalMusicActivity;

import java.io.File;

public final class MusicClickCallback extends FileActionHandler {
    public final LocalMusicActivity activity;

    public MusicClickCallback(LocalMusicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFileClicked(FileEntry entry, BodyFragment fragment) {
        // Logs every clicked path at error level.
        Log.e("sssss", new StringBuilder().append("you clicked path:\n").append(entry.path).toString());
        // A null path adds no song. The no-op is still posted and the picker still closes.
        if (entry.path != null) {
            Uri dataUri = Uri.fromFile(new File(entry.path));
            LocalMusicActivity.addSong(activity, dataUri);
        }
        activity.runOnUiThread(new NoOpRunnable());
        fragment.dismiss();
    }
}
