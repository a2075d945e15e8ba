package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import com.calnotor.auto.model.SelectItem;

/**
 * Slider callback that stores the music widget line height, and select callback of the font-size
 * row that stores system_font_size.
 */
public final class MusicLineHeightListener
        implements SliderDialog.OnSliderConfirmListener,
                   SelectDialog.SelectListener {

    @Override
    public void onValueConfirmed(int value) {
        SettingsFragment.SettingsClickListener holder = this.holder;
        // Stored as a decimal string, e.g. 24 becomes "24". The settings view is then refreshed
        // and a restart notice is shown.
        CacheManager.putValue("music_widget_line_height", String.valueOf(value));
        holder.fragment.refreshSettings();
        holder.fragment.notifyRestartNeeded();
    }

    @Override
    public void onItemSelected(SelectItem item) {
        // The code is the scale ("0.85", "1", "1.15") or "100" for following the system.
        CacheManager.putValue("system_font_size", item.code);
        holder.fragment.refreshSettings();
        holder.fragment.notifyRestartNeeded();
    }
    public final SettingsFragment.SettingsClickListener holder;

    public MusicLineHeightListener(SettingsFragment.SettingsClickListener holder) {
        this.holder = holder;
    }
}
