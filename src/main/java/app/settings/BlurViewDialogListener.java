package app.settings;

import android.content.DialogInterface;

import app.databinding.SettingsBinding2;

import app.core.CacheManager;

public final class BlurViewDialogListener implements DialogInterface.OnClickListener {

    public final SettingsFragment.SettingsClickListener holder;

    public BlurViewDialogListener(SettingsFragment.SettingsClickListener paramSettingsClickListener) {
        this.holder = paramSettingsClickListener;
    }

    /**
     * Any other button turns the switch back off without writing the setting.
     */
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        SettingsFragment.SettingsClickListener localSettingsClickListener = this.holder;
        // -1 is DialogInterface.BUTTON_POSITIVE. Confirming saves the switch state as "1" when on
        // and as an empty string when off.
        if (paramInt == -1) {
            String str = ((SettingsBinding2) localSettingsClickListener.outer.binding).blurViewSwitch.isChecked() ? "1" : "";
            androidx.fragment.app.FragmentActivity activity = localSettingsClickListener.outer.activity;
            CacheManager.putValue("switch_show_blur_view", str);
            localSettingsClickListener.outer.refreshSettings();
            localSettingsClickListener.outer.notifyRestartNeeded();
            return;
        }
        ((SettingsBinding2) localSettingsClickListener.outer.binding).blurViewSwitch.setChecked(false);
    }
}
