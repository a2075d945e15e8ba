package app.core;

/**
 * State of a multi-finger gesture on the home wallpaper. ViewTouchListener sets gestureActive when
 * a second finger goes down and WallpaperFlagReset clears it shortly after the gesture ends.
 */
public final class WallpaperGestureHelper {
    public static boolean gestureActive = false;

    /**
     * Told about a long press on the home page.
     */
    public interface GestureCallback {
        void onLongPressed();
    }
}
