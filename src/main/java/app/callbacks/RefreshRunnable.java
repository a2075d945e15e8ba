/*
 * Runs one of three actions chosen by kind: kind 0 tells a DelayedStartTask's activity that its
 * window gained focus, kind 1 asks a MultiScreenContainer to lay out again, and any other kind
 * clears a video wallpaper's cover and posts ViewRefreshTask with code 1.
 */
package app.callbacks;

import android.os.Handler;

import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.widget.VideoWallpaper;

import app.ui.ViewRefreshTask;

public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public RefreshRunnable(int viewId, Object component) {
        this.kind = viewId;
        this.target = component;
    }
    @Override
    public final void run() {
        int viewId = this.kind;
        // Each branch casts the target, so a target whose type does not match the kind throws
        // ClassCastException.
        if (viewId == 0) {
            DelayedStartTask taskRef = (DelayedStartTask) this.target;
            taskRef.activity.onWindowFocusChanged(true);
        } else if (viewId != 1) {
            ((VideoWallpaper) this.target).coverView.setImageBitmap(null);
            new Handler().post(new ViewRefreshTask((VideoWallpaper) this.target, 1));
        } else {
            MultiScreenContainer runnableRef = (MultiScreenContainer) this.target;
            runnableRef.requestLayout();
        }
    }
}
