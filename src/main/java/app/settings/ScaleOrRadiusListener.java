/*
 * Receives the result of either a select dialog or a slider dialog opened from the settings page
 * and writes it to CacheManager. A list choice always goes to widget_bg_opacity; a slider value
 * goes to main_widget_scale when mode is 1 and to card_view_radius for any other mode. Every path
 * then refreshes the settings page and asks it to announce that a restart is needed.
 */
package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

public final class ScaleOrRadiusListener implements SelectDialog.SelectListener,
        SliderDialog.OnSliderConfirmListener {
    /**
     * Read only by onValueConfirmed; onItemSelected ignores it.
     */
    public final int mode;
    public final SettingsFragment.SettingsClickListener target;

    public ScaleOrRadiusListener(SettingsFragment.SettingsClickListener target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The widget background opacity list (mode 0): the chosen code is stored as
     * widget_bg_opacity.
     */
    @Override
    public final void onItemSelected(SelectItem selectItem) {
        CacheManager.putValue("widget_bg_opacity", selectItem.code);
        target.fragment.refreshSettings();
        target.fragment.notifyRestartNeeded();
    }

    @Override
    public final void onValueConfirmed(int value) {
        switch (mode) {
            case 1:
                SettingsFragment.SettingsClickListener listener = target;
                listener.getClass();
                // Values are stored as decimal text, e.g. 85 becomes "85". Removing the seven
                // custom widget width and height keys means a new scale discards any per-widget
                // sizes saved before it.
                CacheManager.putValue("main_widget_scale", String.valueOf(value));
                CacheManager.removeValue("custom_widget_height_v_1");
                CacheManager.removeValue("custom_widget_height_5");
                CacheManager.removeValue("custom_widget_height_6");
                CacheManager.removeValue("custom_widget_width_1");
                CacheManager.removeValue("custom_widget_width_2");
                CacheManager.removeValue("custom_widget_width_3");
                CacheManager.removeValue("custom_widget_width_4");
                listener.fragment.refreshSettings();
                listener.fragment.notifyRestartNeeded();
                listener.fragment.clearFloatMapLock();
                return;
            default:
                target.getClass();
                CacheManager.putValue("card_view_radius", String.valueOf(value));
                target.fragment.refreshSettings();
                target.fragment.notifyRestartNeeded();
        }
    }
}
