/*
 * A Runnable that holds the VideoWallpaper it acts on; its run method is native.
 */
package com.calnotor.auto.widget;

public final class WallpaperRefreshRunnable implements Runnable {

    public final VideoWallpaper wallpaper;

    public WallpaperRefreshRunnable(VideoWallpaper videoWallpaper) {
        this.wallpaper = videoWallpaper;
    }

    @Override
    public final native void run();
}
