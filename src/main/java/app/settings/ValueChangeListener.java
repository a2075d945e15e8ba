package app.settings;

import app.core.CacheManager;
import app.dialog2.SliderDialog;

/**
 * Stores a confirmed slider value as a string. Mode 0 sets the music font size and any other mode
 * sets activity_radius.
 */
public final class ValueChangeListener implements SliderDialog.OnSliderConfirmListener {
    public final SettingsClickListener holder;
    public final int mode;
    public ValueChangeListener(SettingsClickListener holder,int mode) {
        this.mode = mode;
        this.holder =  holder;
    }
    
    @Override
    public final void onValueConfirmed(int value) {
        switch (mode) {
            case 0:
                CacheManager.putValue("music_current_font_size", String.valueOf(value));
                // Settings are applied before the views are redrawn from them.
                holder.fragment.applySettings();
                holder.fragment.refreshViews();
                break;
            default:
                CacheManager.putValue("activity_radius", String.valueOf(value));
                holder.fragment.applySettings();
                holder.fragment.refreshViews();
                break;
        }
    }
}
