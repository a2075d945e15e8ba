/*
 * Serves as both slider and select listener for a SettingsFragment's SettingsClickListener. A
 * confirmed slider value is stored as float_music_lrc_line_height and a chosen item's code as
 * app_list_row_count, each followed by a refresh and a restart notice.
 */
package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog.SelectListener;
import app.dialog2.SliderDialog.OnSliderConfirmListener;
import com.calnotor.auto.model.SelectItem;

public final class LrcLineHeightListener implements OnSliderConfirmListener, SelectListener {
    public final SettingsFragment.SettingsClickListener listener;

    public LrcLineHeightListener(SettingsFragment.SettingsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onValueConfirmed(int value) {
        // Stored as decimal text, so 24 becomes "24", before refreshSettings reads it back.
        CacheManager.putValue("float_music_lrc_line_height", String.valueOf(value));
        listener.fragment.refreshSettings();
        listener.fragment.notifyRestartNeeded();
    }

    /**
     * The app list row count: the chosen code is stored as app_list_row_count.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        CacheManager.putValue("app_list_row_count", item.code);
        listener.fragment.refreshSettings();
        listener.fragment.notifyRestartNeeded();
    }
}
