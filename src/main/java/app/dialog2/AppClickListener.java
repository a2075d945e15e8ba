/*
 * Handles a tap on an app in QuickAppDialog: it hides the dialog, tells AppHelper the dialog
 * closed, then passes the app and its package name to the dialog's choose listener if one is set.
 * Hiding comes first, so the listener runs with the dialog already closed.
 */
package app.dialog2;

import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.model.AppInfo;

public final class AppClickListener implements View.OnClickListener {
    public final QuickAppDialog adapter;
    public final AppInfo app;

    public AppClickListener(QuickAppDialog adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }


    @Override
    public final void onClick(View v) {
        QuickAppDialog adapter = this.adapter;
        AppInfo app = this.app;

        String app_packname = app.app_packname;
        adapter.hide();
        AppHelper.onDialogHidden();
        QuickAppDialog.ChooseListener chooseListener =
                adapter.onChooseListener;
        if (chooseListener != null) {
            chooseListener.onChoose(app, app_packname);
        }


    }
}
