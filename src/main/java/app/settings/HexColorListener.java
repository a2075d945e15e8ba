package app.settings;

import android.graphics.Color;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.InputConfirmDialog;
import app.dialog2.SelectDialog;

/**
 * Stores the normalized color under key + "_hex" and value under key itself.
 */
public final class HexColorListener implements InputConfirmDialog.InputCallback, SelectDialog.SelectListener {
    public final Object target;
    public final String key, value;

    public HexColorListener(Object targetRef, String keyRef, String valueRef) {
        this.target = targetRef;
        this.key = keyRef;
        this.value = valueRef;
    }

    @Override
    public final void onInputConfirmed(String input, boolean confirmed) {
        // target must be a LightSettingsFragment, otherwise this throws ClassCastException.
        LightSettingsFragment outerRef = (LightSettingsFragment) target;
        int MODE_DEFAULT = LightSettingsFragment.MODE_DEFAULT;
        outerRef.getClass();
        String s2;
        if (confirmed) {
            s2 = "#" + input.replace("#", "");
            try {
                // parseColor serves only to reject malformed input. Its result is discarded.
                Color.parseColor(s2);
                CacheManager.putValue(key + "_hex", s2);
                outerRef.getActivity();
                CacheManager.putValue(key, value);
                outerRef.refreshPreview();
            } catch (Exception e) {
                DialogHelper.showAlert(outerRef.getActivity(), "提示", "颜色值格式错误", null);
                // Reopens the picker for the same key after the error alert.
                outerRef.pickColor(value, key);
            }
        }
    }

    @Override
    public final native void onItemSelected(SelectItem selection);
}
