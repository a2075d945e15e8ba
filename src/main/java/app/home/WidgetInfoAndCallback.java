package app.home;

import app.dialog2.AppChooserView;
import app.launcher.ui.NavigationBarAdapter;

import com.calnotor.auto.model.AppInfo;

/**
 * Carries two untyped values for chooser and navigation-bar callbacks: as a NavigationBar's
 * long-click listener, first is the bar and second the Context. The handler onAppChosen is native.
 */
public final class WidgetInfoAndCallback implements AppChooserView.OnChooseListener, NavigationBarAdapter.OnAppClickListener, NavigationBarAdapter.OnAppLongClickListener {
    public final Object first;
    public final Object second;

    public WidgetInfoAndCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final native void onAppChosen(String extra, AppInfo appInfo);
}
