/*
 * Stores two SettingsFragment display choices in CacheManager. After each write, it has the owning
 * fragment refresh its settings and then flag that a restart is needed. Both callbacks reach the
 * fragment through the holder's fragment field.
 */
package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

/**
 * The icon scale slider and the status bar date format list.
 */
public final class AppIconScaleListener implements SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener {
    public final SettingsFragment.SettingsClickListener holder;

    public AppIconScaleListener(SettingsFragment.SettingsClickListener paramSettingsClickListener) {
        this.holder = paramSettingsClickListener;
    }

    /**
     * The status bar date format list: the chosen code is stored as statusbar_date_style.
     */
    @Override
    public final void onItemSelected(SelectItem selection) {
        CacheManager.putValue("statusbar_date_style", selection.code);
        holder.fragment.refreshSettings();
        holder.fragment.notifyRestartNeeded();
    }

    /**
     * Called with the confirmed icon scale from the slider. It follows the same write, refresh and
     * restart-flag sequence as the list choice.
     */
    @Override
    public final void onValueConfirmed(int i) {
        SettingsFragment.SettingsClickListener vRef = this.holder;
        vRef.getClass();
        // The value is stored as decimal text, so 120 becomes "120".
        CacheManager.putValue("app_icon_scale", String.valueOf(i));
        SettingsFragment owner = vRef.fragment;
        int DEFAULT_FLAG = SettingsFragment.DEFAULT_FLAG;
        // The refresh runs before notifyRestartNeeded, in the same order as onItemSelected.
        owner.refreshSettings();
        vRef.fragment.notifyRestartNeeded();
    }
}
