package app.callbacks;

import android.net.Uri;

import app.filepicker.listener.ListLoader;
import app.filepicker.model.DialogButton;
import app.filepicker.model.FileEntry;
import app.filepicker.ui.BodyFragment;

import com.calnotor.auto.activity.LocalMusicActivity;

import java.io.File;
import java.util.List;

public final class MusicListCallback extends ListLoader {
    public final LocalMusicActivity activity;

    public MusicListCallback(LocalMusicActivity activity, DialogButton button) {
        super(button);
        this.activity = activity;
    }

    @Override
    public final void onFilesSelected(List files, BodyFragment fragment) {
        // An empty selection adds nothing, but the picker is still dismissed below.
        if (files.size() > 0) {
            // Posted before the loop. The songs are then added on the calling thread.
            activity.runOnUiThread(new MultiActionRunnable(2, this));
            for (FileEntry entry : (List<FileEntry>) files) {
                Uri dataUri = Uri.fromFile(new File(entry.path));
                LocalMusicActivity.addSong(activity, dataUri);
            }
            // Posted only after every selected file has been added.
            activity.runOnUiThread(new FloatButtonRunnable(0));
        }
        fragment.dismiss();
    }
}
