/*
 * Waits for the first global layout of a GridLayout, then records its width on LocalMusicActivity
 * and builds the grid through setupGrid.
 */
package app.callbacks;

import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import com.calnotor.auto.activity.LocalMusicActivity;

public final class LocalMusicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LocalMusicActivity activity;
    public final GridLayout layout;

    public LocalMusicLayoutListener(LocalMusicActivity activity, GridLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first makes this run only once, not on every later layout pass of the
        // tree.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The width is stored before setupGrid runs, because it is zero until layout.
        this.activity.selectedIndex = this.layout.getWidth();
        this.activity.setupGrid(this.layout);
    }
}
