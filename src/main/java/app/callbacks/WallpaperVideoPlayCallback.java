package app.callbacks;

import android.os.Handler;

import com.calnotor.auto.activity.WallpaperVideoActivity;

import java.util.List;

import app.fileaction.ListLoader;
import app.filemodel.DialogButton;
import app.fileview.BodyFragment;

public final class WallpaperVideoPlayCallback extends ListLoader {
    public final WallpaperVideoActivity activity;
    public WallpaperVideoPlayCallback(WallpaperVideoActivity wallpaperVideoActivity, DialogButton dialogButton) {
        super(dialogButton);
        this.activity = wallpaperVideoActivity;
    }

    @Override
    public final void onConfirm(List list, BodyFragment fragment) {
        if (list.size() > 0) {
            this.activity.runOnUiThread(new ErrorReporter(4, this));
            new Handler().postDelayed(new WallpaperFileRunnable(this, list), 3000L);
        }
        fragment.close();
    }
}
