package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.dialog2.SelectDialog;

/**
 * List choice for the music and map settings page.
 */
public final class ChooseItemListener implements SelectDialog.SelectListener {

    public final int type;

    public final SetMusicMapFragment.SettingsClickListener listener;

    public ChooseItemListener(SetMusicMapFragment.SettingsClickListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * Type 0 stores the music page's cover style (music_fragment_cd_style), any other type the
     * Bluetooth music source (bt_music_name).
     */
    @Override
    public final void onItemSelected(SelectItem selectItem) {
        CacheManager.putValue(this.type == 0 ? "music_fragment_cd_style" : "bt_music_name", selectItem.code);
        listener.fragment.refreshSettings();
        listener.fragment.onSettingsSaved();
    }
}
