package app.home;

import app.dialog2.AppChooserView;

import com.calnotor.auto.model.AppInfo;

/**
 * Holds a payload, a package name and a flag for a chooser callback. The handler onAppChosen is
 * native.
 */
public final class WidgetInfoCallback implements AppChooserView.OnChooseListener {
    public final int flag;
    public final Object payload;
    public final String packName;

    public WidgetInfoCallback(Object payload, String packName, int flag) {
        this.flag = flag;
        this.payload = payload;
        this.packName = packName;
    }

    @Override
    public final native void onAppChosen(String extra, AppInfo appInfo);
}
