/*
 * On each video completion, either advances the wallpaper to its next video or loops the current
 * one; the switch_video_wallpaer_next cache key chooses, and it counts as on when unset.
 */
package app.ui;

import android.media.MediaPlayer;
import android.util.Log;

import app.core.CacheManager;

import com.calnotor.auto.widget.VideoWallpaper;

/**
 * @Desc 视频壁纸播放完成监听器
 */
public final class VideoWallpaperCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoWallpaper wallpaper;

    public VideoWallpaperCompletionListener(VideoWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the exact value 1 means advance; e.g. 0, or any other stored string, loops the
        // current video.
        if (CacheManager.getStringOrDefault("switch_video_wallpaer_next", "1").equals("1")) {
            try {
                // A failure while advancing is logged, and the current video is replayed instead.
                wallpaper.playVideo(false, mp);
            } catch (Exception e) {
                Log.w("VideoWallpaper", "Failed to advance to the next video", e);
                try {
                    if (mp != null) mp.start();
                } catch (IllegalStateException ise) {
                    Log.w("VideoWallpaper", "Failed to replay the current video", ise);
                }
            }

        } else {
            // Starting a completed player again replays it from the beginning.
            if (mp != null) mp.start();
        }
    }
}
