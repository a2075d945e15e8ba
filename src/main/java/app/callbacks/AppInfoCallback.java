package app.callbacks;

import com.calnotor.auto.model.AppInfo;

import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.dialog2.QuickAppDialog;

/**
 * Results from both interfaces; target is untyped. The chooser result binds the app that the
 * bluetooth entry of the quick dialog opens.
 */
public final class AppInfoCallback implements QuickAppDialog.ChooseListener, AppChooserView.OnChooseListener {
    public final Object target;

    public AppInfoCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onAppChosen(String str, AppInfo appInfo) {
        CacheManager.putValue("binding_bluetooth_app", appInfo.app_packname);
    }

    @Override
    public final native void onChoose(AppInfo appInfo, String str);
}
