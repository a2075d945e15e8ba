package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.AppSortActivity;
import com.calnotor.auto.activity.BaseActivity;
import com.calnotor.auto.activity.LocalMusicActivity;
import com.calnotor.auto.activity.WallpaperActivity;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public ActivityActionClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 finishes an AppSortActivity, kind 1 saves a LocalMusicActivity's switch state, and
        // any other kind finishes a WallpaperActivity. The activity must match its kind or the
        // cast throws.
        switch (this.kind) {
            case 0:
                ((AppSortActivity) this.activity).finish();
                return;
            case 1:
                LocalMusicActivity.saveSwitchState((LocalMusicActivity) this.activity);
                return;
            default:
                ((WallpaperActivity) this.activity).finish();
                return;
        }
    }
}
