package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.dialog2.SelectDialog;

/**
 * Holds a settings key and value for the chosen option. A native method handles the selection.
 */
public final class SettingSelectListener implements SelectDialog.SelectListener {

    public final SettingsFragment.SettingsClickListener holder;
    public final String key, value;

    public SettingSelectListener(SettingsFragment.SettingsClickListener listener, String keyRef, String valueRef) {
        this.holder = listener;
        this.key = keyRef;
        this.value = valueRef;
    }

    @Override
    public final native void onItemSelected(SelectItem selection);
}
