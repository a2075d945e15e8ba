package app.callbacks;

import com.calnotor.auto.model.AppInfo;

import app.selection.AppChooser;
import app.selection.AppSelector;

/**
 * Results from both interfaces go to native implementations; target is untyped.
 */
public final class AppInfoCallback implements AppChooser.OnChooseListener, AppSelector.OnAppSelectListener {
    public final Object target;

    public AppInfoCallback(Object target) {
        this.target = target;
    }

    @Override
    public final native void c(String str, AppInfo appInfo);

    @Override
    public final native void b(AppInfo appInfo, String str);
}
