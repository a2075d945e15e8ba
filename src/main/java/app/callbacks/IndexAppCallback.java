package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;

import app.core.CacheManager;

import app.dialog2.QuickAppDialog.LongChooseListener;

public final class IndexAppCallback implements LongChooseListener {

    public final IndexActivity activity;

    public IndexAppCallback(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * Long press in the quick dialog: a hidden app (hide_app_<pkg> = "1") is offered for restore,
     * any other app for removal from the quick list.
     */
    @Override
    public final void onLongChoose(AppInfo appInfo, String pkg) {
        if (CacheManager.getString2("hide_app_" + pkg).equals("1")) {
            IndexActivity.showRestoreHiddenApp(activity, appInfo, pkg);
        } else {
            IndexActivity.showRemoveFromQuickList(activity, appInfo);
        }
    }
}
