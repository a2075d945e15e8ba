/*
 * Immutable bundle of a manager, key, bounds, container view, layout params, extra offsets and a
 * views list. AddWidgetRunnable and CreateWidgetsRunnable reach the manager's shared maps, handler
 * and window state through its manager field.
 */
package app.core;

import android.view.View;
import android.view.WindowManager;

import java.util.List;

public final class AddViewTask implements ImageLoader.LoadCallback {
    public final FloatWindowManager manager;
    public final String key;
    public final int right;
    public final int left;
    public final int bottom;
    public final int top;
    public final View container;
    public final WindowManager.LayoutParams params;
    public final int extraX;
    public final int extraY;
    public final List views;

    /**
     * Bounds are taken in right, left, bottom, top order, not left-to-right.
     */
    public AddViewTask(FloatWindowManager manager, String key, int right, int left, int bottom, int top, View container, WindowManager.LayoutParams params, int extraX, int extraY, List views) {
        this.manager = manager;
        this.key = key;
        this.right = right;
        this.left = left;
        this.bottom = bottom;
        this.top = top;
        this.container = container;
        this.params = params;
        this.extraX = extraX;
        this.extraY = extraY;
        this.views = views;
    }
}
