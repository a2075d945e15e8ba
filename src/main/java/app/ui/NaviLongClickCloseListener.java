/*
 * Long-press handler that asks the running IndexActivity, when one exists, to react to a widget
 * long press.
 */
package app.ui;

import android.view.View;

import com.calnotor.auto.activity.IndexActivity;

public final class NaviLongClickCloseListener implements View.OnLongClickListener {
    public NaviLongClickCloseListener() {
    }

    @Override
    public boolean onLongClick(final View v) {
        IndexActivity activity = IndexActivity.instance;
        if (activity != null)
            activity.onWidgetLongClick();
        // Returning true consumes the press even when no activity exists, so no click follows it.
        return true;
    }
}
