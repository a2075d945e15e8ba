package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;

import app.core.CacheManager;

import app.dialog2.QuickAppDialog.ChooseListener;

public final class IndexAppSelectCallback implements ChooseListener {

    public final IndexActivity activity;

    public IndexAppSelectCallback(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the app tapped in the quick dialog. The bluetooth entry opens the app bound to the
     * bluetooth channel (binding_bluetooth_app) when one is set.
     */
    @Override
    public final void onChoose(AppInfo appInfo, String pkg) {
        if (pkg.equals("com.android.bluetooth")) {
            String bound = CacheManager.getString2("binding_bluetooth_app");
            if (!bound.equals("")) {
                AppInfo boundApp = new AppInfo();
                boundApp.app_packname = bound;
                boundApp.app_desc = "";
                IndexActivity.openFromQuickList(activity, boundApp, bound);
                return;
            }
        }
        IndexActivity.openFromQuickList(activity, appInfo, pkg);
    }
}
