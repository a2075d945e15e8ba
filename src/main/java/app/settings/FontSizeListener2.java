/*
 * Stores the slider's value in float_music_lrc_font_size as a decimal string, then refreshes the
 * settings page and flags that a restart is needed. Its select callback does nothing.
 */
package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import com.calnotor.auto.model.SelectItem;

public final class FontSizeListener2
            implements SliderDialog.OnSliderConfirmListener,
                       SelectDialog.SelectListener {

    @Override
    public void onValueConfirmed(int value) {
        SettingsFragment.SettingsClickListener holder = this.holder;
        // A confirmed value of 24 is stored as "24".
        CacheManager.putValue("float_music_lrc_font_size", String.valueOf(value));
        holder.fragment.refreshSettings();
        holder.fragment.notifyRestartNeeded();
    }

    @Override
    public void onItemSelected(SelectItem item) {
    }
    public final SettingsFragment.SettingsClickListener holder;

    public FontSizeListener2(SettingsFragment.SettingsClickListener holder) {
        this.holder = holder;
    }
}
