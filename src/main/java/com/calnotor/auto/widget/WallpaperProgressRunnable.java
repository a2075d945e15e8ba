/*
 * A Runnable that holds the VideoWallpaper it acts on; its run method is native.
 */
package com.calnotor.auto.widget;

public final class WallpaperProgressRunnable implements Runnable {

    public final VideoWallpaper wallpaper;

    public WallpaperProgressRunnable(VideoWallpaper videoWallpaper) {
        this.wallpaper = videoWallpaper;
    }

    @Override
    public final native void run();
}
