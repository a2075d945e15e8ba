/*
 * Shows or hides two views according to a text flag and the app's sync state. While App.isSyncing
 * and the text is "1", the linear layout loses its background and is hidden while the constraint
 * layout is shown; in every other case both are hidden.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class LayoutUpdateTask implements Runnable {
    public final String text;
    public final LinearLayout layout;
    public final ConstraintLayout container;

    public LayoutUpdateTask(String str, LinearLayout linearLayout, ConstraintLayout constraintLayout) {
        this.text = str;
        this.layout = linearLayout;
        this.container = constraintLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.text;
        LinearLayout linearLayout = this.layout;
        ViewGroup viewGroup = this.container;
        IndexActivity indexActivity = IndexActivity.instance;
        // Text "0", or any text while isSyncing is false, falls through to hiding both views.
        if (App.isSyncing && str.equals("1")) {
            // The background is cleared only on the sync path; the fallthrough path keeps it while
            // hiding the layout.
            linearLayout.setBackground(null);
            linearLayout.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            return;
        }
        linearLayout.setVisibility(View.GONE);
        viewGroup.setVisibility(View.GONE);
    }
}
