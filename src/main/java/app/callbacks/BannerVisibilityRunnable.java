/*
 * Sets the visibility of a banner container and a ConstraintLayout. It reads the global
 * App.isSyncing flag and a text flag captured at construction. The container always ends up GONE,
 * and only the layout's state depends on the check.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class BannerVisibilityRunnable implements Runnable {
    public final String text;
    public final LinearLayout container;
    public final ConstraintLayout layout;

    public BannerVisibilityRunnable(String text, LinearLayout container, ConstraintLayout layout) {
        this.text = text;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // A null text throws NullPointerException only when App.isSyncing is true, because equals
        // runs after the flag check.
        String text = this.text;
        LinearLayout container = this.container;
        ConstraintLayout layout = this.layout;
        IndexActivity instance = IndexActivity.instance;
        // Only while syncing with text "1" is the banner cleared and the layout shown. Otherwise
        // both are hidden. text is read only while syncing.
        if (App.isSyncing && text.equals("1")) {
            container.setBackground(null);
            container.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            return;
        }
        container.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }
}
