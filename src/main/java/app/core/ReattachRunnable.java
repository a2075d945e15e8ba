/*
 * Final step of showViews: after longDelay it attaches the tertiary copy with the shared params,
 * then posts a RemoveViewsRunnable 10 ms later to detach the other two copies. It does nothing
 * once the manager's running flag is false.
 */
package app.core;

import android.view.View;
import android.view.WindowManager;

public final class ReattachRunnable implements Runnable {
    public final FloatWindowManager manager;
    public final View tertiaryView;
    public final WindowManager.LayoutParams params;
    public final View primaryView;
    public final View secondaryView;

    public ReattachRunnable(FloatWindowManager manager, View tertiaryView, WindowManager.LayoutParams params, View primaryView, View secondaryView) {
        this.manager = manager;
        this.tertiaryView = tertiaryView;
        this.params = params;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public final void run() {
        if (!this.manager.running) {
            return;
        }

        try {
            // Removing first lets the view be attached again without addView rejecting it as
            // already added.
            this.manager.windowManager.removeView(this.tertiaryView);
        } catch (Exception ignored) {
        }

        this.manager.windowManager.addView(this.tertiaryView, this.params);
        Runnable removeRunnable = new RemoveViewsRunnable(this);
        this.manager.handler.postDelayed(removeRunnable, 10L);
        // Tracked so the manager's clear methods can cancel the detach step.
        this.manager.scheduledTasks.add(removeRunnable);
    }
}
