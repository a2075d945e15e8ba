/*
 * Confirms or rolls back the blur-view switch after a dialog. The positive button saves the switch
 * state, refreshes SettingsFragment and flags a restart. Any other button unchecks the switch.
 */
package app.settings;

import android.content.DialogInterface;

import app.binding.SettingsBinding2;

import app.core.CacheManager;

public final class BlurViewDialogListener implements DialogInterface.OnClickListener {

    public final SettingsFragment.SettingsClickListener holder;

    public BlurViewDialogListener(SettingsFragment.SettingsClickListener paramSettingsClickListener) {
        this.holder = paramSettingsClickListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        SettingsFragment.SettingsClickListener localSettingsClickListener = this.holder;
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (paramInt == -1) {
            // A checked switch stores "1" and an unchecked one stores an empty string.
            String str = ((SettingsBinding2) localSettingsClickListener.fragment.binding).switchShowBlurView.isChecked() ? "1" : "";
            androidx.fragment.app.FragmentActivity activity = localSettingsClickListener.fragment.activity;
            CacheManager.putValue("switch_show_blur_view", str);
            localSettingsClickListener.fragment.refreshSettings();
            localSettingsClickListener.fragment.notifyRestartNeeded();
            return;
        }
        ((SettingsBinding2) localSettingsClickListener.fragment.binding).switchShowBlurView.setChecked(false);
    }
}
