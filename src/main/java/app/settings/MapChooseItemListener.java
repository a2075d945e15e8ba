package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.dialog2.SelectDialog;

/**
 * List choice for the music and map settings page.
 */
public final class MapChooseItemListener implements SelectDialog.SelectListener {

    public final int type;

    public final SetMusicMapFragment.SettingsClickListener listener;

    public MapChooseItemListener(SetMusicMapFragment.SettingsClickListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * Type 0 stores when the map is shown (show_map_where), any other type how the music text
     * scrolls (music_text_anim).
     */
    @Override
    public final void onItemSelected(SelectItem selectItem) {
        CacheManager.putValue(this.type == 0 ? "show_map_where" : "music_text_anim", selectItem.code);
        listener.fragment.refreshSettings();
        listener.fragment.onSettingsSaved();
    }
}
