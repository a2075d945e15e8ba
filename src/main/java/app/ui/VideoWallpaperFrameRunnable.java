package app.ui;

import com.calnotor.auto.widget.VideoWallpaper;
import com.calnotor.auto.widget.VideoWallpaper$FrameSwitcher;
import com.calnotor.auto.widget.VideoWallpaper$FrameSwitcher$DelayedTask;

import app.home.SettingCallback;

/**
 * 显示当前帧图片，并在有回调时延迟切换
 */
public final class VideoWallpaperFrameRunnable implements Runnable {

    public final VideoWallpaper wallpaper;

    public final VideoWallpaper.FrameCallback callback;

    public VideoWallpaperFrameRunnable(VideoWallpaper wallpaper, VideoWallpaper.FrameCallback callback) {
        this.wallpaper = wallpaper;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Errors while showing the frame are swallowed, so the switch below still runs.
        try {
            // A recycled bitmap is skipped rather than handed to the image view.
            if (!wallpaper.frameBitmap.isRecycled()) {
                wallpaper.frameImage.setImageBitmap(wallpaper.frameBitmap);
            }
        } catch (Exception e) {
        }
        if (callback != null) {
            // The callback must be a SettingCallback whose target is a FrameSwitcher. This cast is
            // outside the try, so a mismatch throws.
            VideoWallpaper$FrameSwitcher switcher = (VideoWallpaper$FrameSwitcher) ((SettingCallback) callback).target;
            switcher.val$b.videoView.setAlpha(0.0F);
            VideoWallpaper owner = switcher.val$b;
            VideoWallpaper$FrameSwitcher$DelayedTask task = owner.delayedTask = new VideoWallpaper$FrameSwitcher$DelayedTask(switcher);
            // The video view stays fully transparent until the delayed task runs 800 ms later. The
            // task is kept on the owner.
            owner.handler.postDelayed(task, 800L);
        }
    }
}
