package app.core;

/**
 * Posted 100 ms after the last finger leaves, so the detector has seen the up event first.
 */
public final class WallpaperFlagReset implements Runnable {
    @Override
    public final void run() {
        WallpaperGestureHelper.gestureActive = false;
    }
}
