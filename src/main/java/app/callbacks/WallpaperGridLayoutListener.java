/*
 * One-shot global layout listener: once the grid has been laid out and has a real width, it stores
 * that width in the activity's selectedOption and builds the grid.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import com.calnotor.auto.activity.WallpaperActivity;

public final class WallpaperGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WallpaperActivity activity;
    public final GridLayout layout;

    public WallpaperGridLayoutListener(WallpaperActivity activity, GridLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first stops later layout passes from rerunning the setup.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.activity.selectedOption = this.layout.getWidth();
        this.activity.setupGrid(this.layout, true);
    }
}
