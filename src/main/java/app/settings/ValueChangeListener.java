/*
 * Slider confirm listener for two values: mode 0 stores the confirmed value under
 * "music_current_font_size", any other mode under "activity_radius", each as a decimal string, so
 * 24 becomes "24". In both modes the fragment held by the SettingsClickListener then refreshes and
 * raises the restart notice.
 */
package app.settings;

import app.core.CacheManager;
import app.dialog2.SliderDialog;

public final class ValueChangeListener implements SliderDialog.OnSliderConfirmListener {
    public final SettingsFragment.SettingsClickListener holder;
    public final int mode;
    public ValueChangeListener(SettingsFragment.SettingsClickListener holder,int mode) {
        this.mode = mode;
        this.holder =  holder;
    }
    
    @Override
    public final void onValueConfirmed(int value) {
        switch (mode) {
            case 0:
                CacheManager.putValue("music_current_font_size", String.valueOf(value));
                // The page is refreshed from the stored value, then the restart notice is raised.
                holder.fragment.refreshSettings();
                holder.fragment.notifyRestartNeeded();
                break;
            default:
                CacheManager.putValue("activity_radius", String.valueOf(value));
                holder.fragment.refreshSettings();
                holder.fragment.notifyRestartNeeded();
                break;
        }
    }
}
