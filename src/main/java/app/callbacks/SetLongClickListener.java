/*
 * Long-click handler that calls SetActivity.restoreDpi for its activity. It returns true to
 * consume the event, so no normal click follows.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.SetActivity;

public final class SetLongClickListener implements View.OnLongClickListener {
    public final SetActivity activity;
    public SetLongClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        SetActivity.restoreDpi(activity);
        return true;
    }
}
