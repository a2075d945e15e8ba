/*
 * Posts a MenuActionRunnable with code 6 that wraps this runnable onto the widget activity's UI
 * thread; the activity must be set before this runs.
 */
package app.ui;

import app.callbacks.MenuActionRunnable;

import com.calnotor.auto.widget.MusicLrcWidget;

public final class MusicLrcUiRunnable implements Runnable {

    public final MusicLrcWidget widget;

    public MusicLrcUiRunnable(MusicLrcWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.activity.runOnUiThread(new MenuActionRunnable(6, this));
    }
}
