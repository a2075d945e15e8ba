/*
 * Serves as both slider and select listener for a SettingsFragment's SettingsClickListener. A
 * confirmed slider value is stored as music_font_size and a chosen item's code as
 * app_list_column_count; after either, the fragment is refreshed and told a restart is needed.
 */
package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog.SelectListener;
import app.dialog2.SliderDialog.OnSliderConfirmListener;
import com.calnotor.auto.model.SelectItem;

public final class MusicFontSizeListener implements OnSliderConfirmListener, SelectListener {
    public final SettingsFragment.SettingsClickListener listener;

    public MusicFontSizeListener(SettingsFragment.SettingsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onValueConfirmed(int value) {
        // Stored as decimal text, so 18 becomes "18", before refreshSettings reads it back.
        CacheManager.putValue("music_font_size", String.valueOf(value));
        listener.fragment.refreshSettings();
        listener.fragment.notifyRestartNeeded();
    }

    /**
     * The app list column count: the chosen code is stored as app_list_column_count.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        CacheManager.putValue("app_list_column_count", item.code);
        listener.fragment.refreshSettings();
        listener.fragment.notifyRestartNeeded();
    }
}
