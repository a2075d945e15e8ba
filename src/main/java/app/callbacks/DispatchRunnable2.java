/*
 * Runs one of three actions chosen by kind. Kind 0 maps a Home or Back press on the index screen
 * to a mode switch according to its saved setting. Kind 1 clears a video wallpaper's cover image
 * and posts ViewTaskRunnable kind 3 for it. Any other kind refreshes a navigation bar's app list.
 * Each branch casts the target, so its type must match the kind.
 */
package app.callbacks;

import android.os.Handler;

import app.core.CacheManager;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.IndexActivity.BackButtonHandler;
import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.VideoWallpaper;
import navigation.NavigationAppBar;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public DispatchRunnable2(int viewId, Object component) {
        this.kind = viewId;
        this.target = component;
    }
    @Override
    public final void run() {
        int viewId = this.kind;
        if (viewId == 0) {
            BackButtonHandler taskRef = (BackButtonHandler) this.target;
            // Back's setting defaults to "5", Home's to "1". Values other than 1, 3, 4 and 5 do nothing.
            String setting = taskRef.homeKey ? CacheManager.getStringOrDefault("switch_home_button_listen", "1")
                    : CacheManager.getStringOrDefault("switch_back_button_listen", "5");

            // Setting 1 toggles: mode 0 goes to mode 1, and any other mode goes back to 0.
            if (setting.equals("1")) {
                if (App.mode != 0) {
                    taskRef.activity.switchMode(0);
                    return;
                } else {
                    taskRef.activity.switchMode(1);
                    return;
                }
            }
            // Setting 3 only returns to mode 0 and does nothing when already in mode 0.
            if (setting.equals("3")) {
                if (App.mode != 0) {
                    taskRef.activity.switchMode(0);
                    return;
                }
                return;
            }
            // Setting 4 opens home through the static IndexActivity.instance rather than the
            // handler's own activity.
            if (setting.equals("4")) {
                IndexActivity.instance.openHome(true, true);
                return;
            }
            // Setting 5, the Back default: outside mode 0 it returns to 0, and in mode 0 it goes
            // to 1 when music is playing, else 3; Back in mode 0 with no music calls
            // switchMode(3).
            if (setting.equals("5")) {
                if (App.mode != 0) {
                    taskRef.activity.switchMode(0);
                } else if (taskRef.activity.isMusicPlaying) {
                    taskRef.activity.switchMode(1);
                } else {
                    taskRef.activity.switchMode(3);
                }
            }
            return;
        }
        if (viewId != 1) {
            ((NavigationAppBar) this.target).refreshAppList();
            return;
        }
        VideoWallpaper videoWallpaper = (VideoWallpaper) this.target;
        videoWallpaper.coverView.setImageBitmap(null);
        new Handler().post(new ViewTaskRunnable(3, videoWallpaper));
    }
}
