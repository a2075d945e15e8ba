/*
 * UI-side Runnable whose type selects both the target's class and the action. Type 0 clears
 * IndexActivity's loading state. Type 1 re-requests layout of a MultiScreenCard's icon widget.
 * Type 2 re-measures a NavigationBar. Any other value drops a VideoWallpaper's bitmap reference. A
 * target of the wrong class throws ClassCastException.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.VideoWallpaper;

import app.ui.MultiScreenCard;

public final class ViewTaskRunnable implements Runnable {
    public final Object target;
    public final int type;
    public ViewTaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Type 0 is posted by IndexUiRunnable, which passes itself as the target.
                IndexUiRunnable runnable = (IndexUiRunnable) this.target;
                IndexActivity indexActivity = runnable.activity;
                IndexActivity current = IndexActivity.instance;
                indexActivity.getClass();
                IndexActivity.setLoading(false);
                return;
            case 1:
                ((MultiScreenCard) this.target).iconWidget.requestLayout();
                return;
            case 2:
                NavigationBar navigationBar = (NavigationBar) this.target;
                // columnCount is reset to 0 before the size is re-measured, so the measurement
                // starts from zero columns.
                navigationBar.columnCount = 0;
                navigationBar.getViewSizeUntilSuccess();
                return;
            default:
                VideoWallpaper videoWallpaper = (VideoWallpaper) this.target;

                Bitmap bitmap = videoWallpaper.bitmap;
                // The field is cleared only for a present, unrecycled bitmap; a recycled bitmap
                // stays referenced.
                if (bitmap != null && !bitmap.isRecycled()) {
                    videoWallpaper.bitmap = null;
                    return;
                }
                return;
        }
    }
}
