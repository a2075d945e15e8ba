/*
 * Forwards a dialog button press to the static IndexActivity.onAppDialogClick. It passes the
 * activity and the AppInfo captured when the listener was built, so the handler knows which app
 * the dialog concerns.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;

public final class IndexAppDialogListener implements DialogInterface.OnClickListener {
    public final IndexActivity activity;
    public final AppInfo app;

    public IndexAppDialogListener(IndexActivity activity, AppInfo app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IndexActivity.onAppDialogClick(this.activity, this.app, which);
    }
}
