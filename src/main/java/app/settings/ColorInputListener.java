/*
 * Validates a typed light background colour for LightSettingsFragment. A valid colour is stored
 * under key-suffixed names; a bad one reopens the picker.
 */
package app.settings;

import android.graphics.Color;

import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.InputConfirmDialog;

public final class ColorInputListener implements InputConfirmDialog.InputCallback {
    public final LightSettingsFragment owner;
    /**
     * key is appended to both "light_bg_color" and "light_bg". value is what "light_bg"+key is set
     * to.
     */
    public final String key, value;

    public ColorInputListener(LightSettingsFragment lightSettingsFrgRef, String keyRef, String valueRef) {
        this.owner = lightSettingsFrgRef;
        this.key = keyRef;
        this.value = valueRef;
    }

    @Override
    public final void onInputConfirmed(String input, boolean confirmed) {
        int MODE_DEFAULT = LightSettingsFragment.MODE_DEFAULT;
        LightSettingsFragment outerRef = this.owner;
        outerRef.getClass();
        String s2;
        if (confirmed) {
            // For example, "00ff00" and "#00ff00" both become "#00ff00". With key "2", the colour
            // is stored as light_bg_color2.
            s2 = "#" + input.replace("#", "");
            try {
                Color.parseColor(s2);
                // The colour is written before the mode value. Both writes happen only after
                // parseColor has accepted the input.
                CacheManager.putValue("light_bg_color" + key, s2);
                outerRef.getActivity();
                CacheManager.putValue("light_bg" + key, value);
                outerRef.refreshPreview();
            } catch (Exception e) {
                DialogHelper.showAlert(outerRef.getActivity(), "提示", "颜色值格式错误", null);
                // Reopens the background picker with the same value and key so the input can be
                // retried.
                outerRef.pickBgColor(value, key);
            }
        }
    }
}
