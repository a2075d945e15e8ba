package com.calnotor.auto.widget;

import android.view.ViewTreeObserver;

/**
 * Delegates to one MusicLayoutTask that is kept for the listener's whole life.
 */
public final class MusicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MusicLayoutTask layoutTask;

    @Override
    public final void onGlobalLayout() {
        // Runs once, on the first layout pass after it was added.
        this.layoutTask.musicWidget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.layoutTask.run();
    }

    public MusicLayoutListener(MusicLayoutTask layoutTask) {
        this.layoutTask = layoutTask;
    }
}
