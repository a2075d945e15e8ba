/*
 * Handles a file chosen in the path selector for the wallpaper page. The chosen path and the play
 * type are saved to CacheManager. Then either the in-app wallpaper is reset or the system live
 * wallpaper picker is opened for LiveWallpaperService.
 */
package app.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.core.CacheManager;

import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.fragment.BasePathSelectFragment;
import com.molihuan.pathselector.listener.FileItemListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.service.LiveWallpaperService;

public final class VideoWallpaperCallback extends FileItemListener {
    public final WallpaperSettingsFragment fragment;
    /**
     * The constructor fixes it to "", and it is stored as video_wallpaper_playtype.
     */
    public final String playType;

    public VideoWallpaperCallback(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
        this.playType = "";
    }

    @Override
    public final boolean onClick(View v, FileBean entry, String currentPath, BasePathSelectFragment dialog) {
        // The picker closes first, even when the entry has no path; with a null path, nothing is
        // stored.
        dialog.dismiss();
        if (entry.getPath() != null) {
            try {
                CacheManager.putValue("video_wallpaper_playtype", this.playType);
                CacheManager.putValue("video_wallpaper", entry.getPath());
                // With playType "" this test fails, so the else branch runs: an intent asks the
                // system to change the live wallpaper and names LiveWallpaperService as the
                // component.
                if (this.playType.equals("video")) {
                    this.fragment.showToast("壁纸设置成功,请注意卡顿现象");
                    WallpaperSettingsFragment.resetWallpaper();
                    if (IndexActivity.instance != null) {
                        // isPaused on the home activity is set only while that activity exists.
                        IndexActivity.instance.isPaused = true;
                    }
                } else {
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this.fragment.getActivity(), LiveWallpaperService.class));
                    // The outcome returns to the fragment's onActivityResult under request code
                    // 19992.
                    this.fragment.startActivityForResult(intent, 19992);
                }
            } catch (Exception e) {
                Log.e("VideoWallpaperCallback", "Failed to apply wallpaper", e);
                // The toast is skipped once the fragment is detached, since there would be no
                // activity to show it in.
                if (this.fragment.isAdded()) {
                    this.fragment.showToast("壁纸设置失败");
                }
            }
        }
        return false;
    }
}
