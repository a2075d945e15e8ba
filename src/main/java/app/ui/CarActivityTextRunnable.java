/*
 * Posts an ActionRunnable2 onto the owning activity's UI thread; it carries this runnable, the
 * title, context and text, with code 1.
 */
package app.ui;

import android.content.Context;

import app.core.ActionRunnable2;

import com.calnotor.auto.widget.CarActivityView;

public final class CarActivityTextRunnable implements Runnable {

    public final CarActivityView view;
    public final String title;
    public final Context context;
    public final String text;

    public CarActivityTextRunnable(CarActivityView view, String title, Context context, String text) {
        this.view = view;
        this.title = title;
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            // Any exception is dropped, such as a null activity on the view, and in that case
            // nothing is posted.
            view.activity.runOnUiThread(new ActionRunnable2(this, title, context, text, 1));
        } catch (Exception ignored) {

        }
    }
}
