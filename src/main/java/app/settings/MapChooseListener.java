package app.settings;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.dialog2.SelectDialog;

/**
 * Receives both a plain list choice and an app choice for the music and map settings page.
 */
public final class MapChooseListener implements SelectDialog.SelectListener, AppChooserView.OnChooseListener {

    public final SetMusicMapFragment.SettingsClickListener listener;

    public MapChooseListener(SetMusicMapFragment.SettingsClickListener listener) {
        this.listener = listener;
    }

    /**
     * The float map's corner scheme list: the chosen scheme ("0" off, "1" to "4") is stored as
     * switch_float_map_radius.
     */
    @Override
    public final void onItemSelected(SelectItem selectItem) {
        CacheManager.putValue("switch_float_map_radius", selectItem.code);
        listener.fragment.refreshSettings();
        listener.fragment.onSettingsSaved();
    }

    /**
     * The app to open when the Bluetooth music channel is switched: its package is stored as
     * binding_bluetooth_app.
     */
    @Override
    public final void onAppChosen(String str, AppInfo appInfo) {
        CacheManager.putValue("binding_bluetooth_app", appInfo.app_packname);
        listener.fragment.refreshSettings();
        listener.fragment.onSettingsSaved();
    }
}
