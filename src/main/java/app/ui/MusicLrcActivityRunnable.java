/*
 * Moves work onto the widget's activity UI thread by posting a BackgroundTask with code 7 that
 * wraps this runnable; with no activity attached, it does nothing.
 */
package app.ui;

import app.callbacks.BackgroundTask;

import com.calnotor.auto.widget.MusicLrcWidget;

public final class MusicLrcActivityRunnable implements Runnable {

    public final MusicLrcWidget widget;

    public MusicLrcActivityRunnable(MusicLrcWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (widget.activity != null) {
            widget.activity.runOnUiThread(new BackgroundTask(7, this));
        }
    }
}
