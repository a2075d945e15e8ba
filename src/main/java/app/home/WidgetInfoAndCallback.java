package app.home;

import app.dialog2.AppChooserView;
import app.launcher.ui.NavigationBarAdapter;

import com.calnotor.auto.model.AppInfo;

/**
 * Carries two untyped values for chooser and navigation-bar callbacks. The handler c is native.
 */
public final class WidgetInfoAndCallback implements AppChooserView.OnChooseListener, NavigationBarAdapter.OnAppClickListener {
    public final Object first;
    public final Object second;

    public WidgetInfoAndCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final native void c(String extra, AppInfo appInfo);
}
