package app.settings;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;

import app.dialog2.AppChooserView;
import app.dialog2.SelectDialog;

/**
 * Receives both a plain list choice and an app choice for the music and map settings page. Both
 * handlers are native.
 */
public final class MapChooseListener implements SelectDialog.SelectListener, AppChooserView.OnChooseListener {

    public final SetMusicMapFragment.SettingsClickListener listener;

    public MapChooseListener(SetMusicMapFragment.SettingsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final native void a(SelectItem selectItem);

    @Override
    public final native void c(String str, AppInfo appInfo);
}
