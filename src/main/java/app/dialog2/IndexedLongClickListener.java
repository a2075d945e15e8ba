/*
 * Handles a long press in QuickAppDialog where one listener serves several views: the view's
 * Integer tag indexes the comma-separated packNames to pick the package. The dialog is hidden and
 * AppHelper is told, then onLongChooseListener, if set, gets the fixed app together with that
 * package name.
 */
package app.dialog2;

import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.model.AppInfo;

public final class IndexedLongClickListener implements View.OnLongClickListener {
    public final QuickAppDialog adapter;
    public final String packNames;
    public final AppInfo app;

    public IndexedLongClickListener(QuickAppDialog adapter, String packNames, AppInfo app) {
        this.adapter = adapter;
        this.packNames = packNames;
        this.app = app;
    }

    @Override
    public final boolean onLongClick(View v) {
        QuickAppDialog adapter = this.adapter;
        String packNames = this.packNames;
        AppInfo app = this.app;


        int intValue = (Integer) v.getTag();
        // E.g. tag 1 with "a,b,c" gives "b"; the tag must be an Integer within range.
        String app_packname = packNames.split(",")[intValue];
        adapter.hide();
        AppHelper.onDialogHidden();
        QuickAppDialog.LongChooseListener longChooseListener =
                adapter.onLongChooseListener;
        if (longChooseListener != null) {
            longChooseListener.onLongChoose(app, app_packname);
        }
        return true;
    }
}
