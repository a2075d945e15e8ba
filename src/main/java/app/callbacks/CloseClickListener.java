/*
 * Handles a close click for two kinds of target: kind 0 finishes the settings activity held as
 * target, and any other kind passes the target, cast to AppWidgetView, to the static
 * AppWidgetView.fireWidgetChange.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.widget.AppWidgetView;

public final class CloseClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;
    public CloseClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        // The cast in each branch requires the target's type to match the kind, or the click
        // throws ClassCastException.
        if (this.kind == 0) {
            SetActivity activityContext = (SetActivity) this.target;
            boolean isRunning = SetActivity.restartPending;
            activityContext.finish();
        } else {
            AppWidgetView widgetRef = (AppWidgetView) this.target;
            AppWidgetView.fireWidgetChange(widgetRef);
        }
    }
}
