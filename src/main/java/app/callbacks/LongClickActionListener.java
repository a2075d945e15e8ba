/*
 * Handles a long click by type. Type 0 passes it to a LocalMusicActivity's handleLongClick. Any
 * other value clears a WallpaperActivity's videoPath and opens its wallpaper chooser.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.BaseActivity;
import com.calnotor.auto.activity.LocalMusicActivity;
import com.calnotor.auto.activity.WallpaperActivity;

public final class LongClickActionListener implements View.OnLongClickListener {
    public final BaseActivity target;
    public final int type;

    public LongClickActionListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                LocalMusicActivity activity = (LocalMusicActivity) this.target;
                int i = LocalMusicActivity.defaultMode;
                activity.handleLongClick();
                return true;

            default:
                WallpaperActivity activity2 = (WallpaperActivity) this.target;
                // Setting videoPath to an empty string before chooseWallpaper(false, true)
                // separates this path from ThemeLongClickListener, which sets "_night" before the
                // same call.
                activity2.videoPath = "";
                activity2.chooseWallpaper(false, true);
                return true;
        }
    }
}
