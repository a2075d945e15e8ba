/*
 * Handles a long press on an app in QuickAppDialog the same way a tap is handled: it hides the
 * dialog, reports the close to AppHelper, then hands the app and its package name to
 * onLongChooseListener when one is set. It returns true, so the press counts as handled and no tap
 * follows.
 */
package app.dialog2;

import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.model.AppInfo;

public final class AppLongClickListener implements View.OnLongClickListener {
    public final QuickAppDialog adapter;
    public final AppInfo app;

    public AppLongClickListener(QuickAppDialog adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }


    @Override
    public final boolean onLongClick(View v) {
        QuickAppDialog adapter = this.adapter;
        AppInfo app = this.app;

        String app_packname = app.app_packname;
        adapter.hide();
        AppHelper.onDialogHidden();
        QuickAppDialog.LongChooseListener longChooseListener = adapter.onLongChooseListener;
        if (longChooseListener != null) {
            longChooseListener.onLongChoose(app, app_packname);
        }

        return true;
    }
}
