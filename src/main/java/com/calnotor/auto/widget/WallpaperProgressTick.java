/*
 * A Runnable that holds a WallpaperProgressRunnable; its run method is native, so its effect is
 * not shown in Java.
 */
package com.calnotor.auto.widget;

public final class WallpaperProgressTick implements Runnable {

    public final WallpaperProgressRunnable progressRunnable;

    public WallpaperProgressTick(WallpaperProgressRunnable wallpaperProgressRunnable) {
        this.progressRunnable = wallpaperProgressRunnable;
    }

    @Override
    public final native void run();
}
