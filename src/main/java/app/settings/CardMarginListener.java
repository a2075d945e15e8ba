/*
 * Saves a confirmed card margin slider value for SettingsFragment, then refreshes the settings and
 * flags a restart.
 */
package app.settings;

import app.core.CacheManager;
import app.dialog2.SliderDialog;

public final class CardMarginListener implements SliderDialog.OnSliderConfirmListener {
    public final SettingsFragment.SettingsClickListener vRef;
    /**
     * The default margin passed in by the creator. It is compared with each confirmed value.
     */
    public final int defaultMargin;

    public CardMarginListener(SettingsFragment.SettingsClickListener vRefRef, int inputI) {
        this.vRef = vRefRef;
        this.defaultMargin = inputI;
    }

    @Override
    public final void onValueConfirmed(int inputI) {
        SettingsFragment.SettingsClickListener outerRef = vRef;
        int defaultValue = defaultMargin;
        outerRef.getClass();
        // Choosing the default value clears the stored margin
        if (defaultValue != inputI) {
            // For example, with default 8, confirming 12 stores "12", while confirming 8 removes
            // the key.
            CacheManager.putValue("card_view_margin", String.valueOf(inputI));
        } else {
            CacheManager.removeValue("card_view_margin");
        }
        SettingsFragment owner = outerRef.fragment;
        int DEFAULT_FLAG = SettingsFragment.DEFAULT_FLAG;
        owner.refreshSettings();
        outerRef.fragment.notifyRestartNeeded();
    }
}
