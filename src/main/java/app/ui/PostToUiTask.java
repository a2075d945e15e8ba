/*
 * Moves work onto the UI thread of the music widget's activity, running MenuActionRunnable with
 * code 7 and this task as its argument.
 */
package app.ui;

import com.calnotor.auto.widget.MusicWidget2;

import app.callbacks.MenuActionRunnable;

public final class PostToUiTask implements Runnable {
    public final MusicWidget2 widget;

    @Override
    public final void run() {
        widget.activity.runOnUiThread(new MenuActionRunnable(7, this));
    }

    public PostToUiTask(MusicWidget2 widget) {
        this.widget = widget;
    }
}
