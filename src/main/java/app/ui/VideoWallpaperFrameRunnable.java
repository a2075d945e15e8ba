/*
 * Shows the wallpaper's captured bitmap on the cover view unless the bitmap is recycled. When a
 * callback is present, it also hides the surface view and schedules a frame switch 800 ms later on
 * the wallpaper's handler.
 */
package app.ui;

import com.calnotor.auto.widget.VideoWallpaper;

import app.home.SettingCallback;

/**
 * 显示当前帧图片，并在有回调时延迟切换
 */
public final class VideoWallpaperFrameRunnable implements Runnable {

    public final VideoWallpaper wallpaper;

    public final VideoWallpaper.WallpaperListener callback;

    public VideoWallpaperFrameRunnable(VideoWallpaper wallpaper, VideoWallpaper.WallpaperListener callback) {
        this.wallpaper = wallpaper;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (!wallpaper.bitmap.isRecycled()) {
                wallpaper.coverView.setImageBitmap(wallpaper.bitmap);
            }
        } catch (Exception e) {
        }
        if (callback != null) {
            // The callback must be a SettingCallback whose dialog is a FrameSwitcher; otherwise
            // these casts throw, and no catch covers them.
            VideoWallpaper.FrameSwitcher switcher = (VideoWallpaper.FrameSwitcher) ((SettingCallback) callback).dialog;
            switcher.owner.surfaceView.setAlpha(0.0F);
            VideoWallpaper owner = switcher.owner;
            VideoWallpaper.FrameSwitcher.DelayedTask task = owner.delayedTask = new VideoWallpaper.FrameSwitcher.DelayedTask(switcher);
            owner.handler.postDelayed(task, 800L);
        }
    }
}
