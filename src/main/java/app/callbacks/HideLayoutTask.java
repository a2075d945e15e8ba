/*
 * Hides the index activity's content layout when it exists and then refreshes home; both steps
 * share one try, so an exception while hiding also skips the refresh and is swallowed.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import com.calnotor.auto.activity.IndexActivity;

public final class HideLayoutTask implements Runnable {
    public final IndexActivity activity;
    public HideLayoutTask(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }
    @Override
    public final void run() {
        try {
            LinearLayout linearLayout = activity.contentLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            activity.refreshHome();
        } catch (Exception unused) {
        }
    }
}
