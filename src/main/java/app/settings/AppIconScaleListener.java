package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

/**
 * Only slider values are handled here. A native method handles item selection.
 */
public final class AppIconScaleListener implements SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener {
    public final SettingsFragment.SettingsClickListener holder;

    public AppIconScaleListener(SettingsFragment.SettingsClickListener paramSettingsClickListener) {
        this.holder = paramSettingsClickListener;
    }

    @Override
    public final native void onItemSelected(SelectItem selection);

    @Override
    public final void onValueConfirmed(int i) {
        SettingsFragment.SettingsClickListener vRef = this.holder;
        vRef.getClass();
        // The scale is stored as a decimal string. The screen is then refreshed and flagged as
        // needing a restart.
        CacheManager.putValue("app_icon_scale", String.valueOf(i));
        SettingsFragment owner = vRef.outer;
        int DEFAULT_FLAG = SettingsFragment.DEFAULT_FLAG;
        owner.refreshSettings();
        vRef.outer.notifyRestartNeeded();
    }
}
