/*
 * On any media info event, marks the wallpaper as not visible and, 100 ms later, posts an
 * IncrementHost with code 6 to the activity's UI thread; returning true marks the event as
 * handled.
 */
package app.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import app.callbacks.IncrementHost;

import com.calnotor.auto.widget.VideoWallpaper;

/**
 * @Desc 视频壁纸状态改变监听器
 */
public final class VideoWallpaperInfoListener implements MediaPlayer.OnInfoListener {

    public final VideoWallpaper wallpaper;

    public VideoWallpaperInfoListener(VideoWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        wallpaper.visible = false;
        // A Handler built with no arguments binds to the calling thread's looper, so that thread
        // must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wallpaper.activity.runOnUiThread(new IncrementHost(6, VideoWallpaperInfoListener.this));
            }
        }, 100);
        return true;
    }
}
