/*
 * Runnable that hands its view and stored strings to the static LrcView.loadLrc when run.
 */
package app.ui;

import com.calnotor.auto.widget.LrcView;

public final class LrcLoadTask implements Runnable {
    public final LrcView view;
    public final String text;
    public final String title;

    public LrcLoadTask(final LrcView view, final String title) {
        this.view = view;
        // The constructor's second argument is kept as text, and title is always null.
        this.text = title;
        this.title = null;
    }

    @Override
    public void run() {
        LrcView.loadLrc(view, text, title);
    }
}
