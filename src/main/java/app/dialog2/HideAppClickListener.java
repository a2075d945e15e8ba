/*
 * On the positive button, saves the app under use_activity_view_open_app, commits, and reloads the
 * chooser list, which it reaches through the ItemClickCallback's holder; other buttons do nothing.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.core.AppHelper;

import com.calnotor.auto.model.AppInfo;

public final class HideAppClickListener implements DialogInterface.OnClickListener {
     public final AppInfo appInfo;
     public final AppChooserView.LoadAppsThread.ShowAppsTask.ItemClickCallback outer;


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            outer.holder.getChooser().saveApp(appInfo, "use_activity_view_open_app");
            // The commit sits between save and reload, so loadApps runs after the write is
            // committed.
            AppHelper.getInstance().commit();
            outer.holder.getChooser().loadApps();
        }

    }
    public HideAppClickListener(AppChooserView.LoadAppsThread.ShowAppsTask.ItemClickCallback callback, AppInfo info) {
             this.outer = callback;
            this.appInfo = info;
        }
}
