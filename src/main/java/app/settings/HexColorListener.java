/*
 * Two callbacks with different meanings for target, key and value. As an input callback, target is
 * a LightSettingsFragment and key a colour setting name: the typed colour is checked, stored under
 * key+"_hex", and key is set to value. As a list callback, target is a SettingsClickListener, key
 * is the current "font-bg" pair, and value is inserted into the float music key names.
 */
package app.settings;

import android.graphics.Color;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.InputConfirmDialog;
import app.dialog2.SelectDialog;

import com.calnotor.auto.activity.SetActivity;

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
        LightSettingsFragment outerRef = (LightSettingsFragment) target;
        int MODE_DEFAULT = LightSettingsFragment.MODE_DEFAULT;
        outerRef.getClass();
        String s2;
        if (confirmed) {
            // For example, "abc123" becomes "#abc123". With key "k" it is stored as k_hex, and k
            // gets value.
            s2 = "#" + input.replace("#", "");
            try {
                // A malformed colour makes parseColor throw, so neither key is written.
                Color.parseColor(s2);
                CacheManager.putValue(key + "_hex", s2);
                outerRef.getActivity();
                CacheManager.putValue(key, value);
                outerRef.refreshPreview();
            } catch (Exception e) {
                DialogHelper.showAlert(outerRef.getActivity(), "提示", "颜色值格式错误", null);
                // Reopens the colour picker with the same value and key so the input can be
                // retried.
                outerRef.pickColor(value, key);
            }
        }
    }

    /**
     * A preset stores its "#font-#bg" code and its name under the "_float_music" keys of this day/night
     * value; "custom" opens the two-colour input with the current pair.
     */
    @Override
    public final void onItemSelected(SelectItem selection) {
        SettingsFragment.SettingsClickListener holder = (SettingsFragment.SettingsClickListener) target;
        // The custom entry returns after opening the input, so nothing is stored here.
        if (selection.code.equals("custom")) {
            // Splits the current pair at '-'. For example, "#ffffff-#000000" gives font "#ffffff"
            // and background "#000000". With no '-', the background starts empty.
            String[] colors = key.split("-");
            SetActivity.instance.getColorInputDialog().show(colors[0], colors.length > 1 ? colors[1] : "", new WidgetCallback(holder, value));
            return;
        }
        CacheManager.putValue("music_font_color_" + value + "_float_music", selection.code);
        CacheManager.putValue("music_font_color_" + value + "_name_float_music", selection.text);
        // Refresh and restart flag follow the two writes.
        holder.fragment.refreshSettings();
        holder.fragment.notifyRestartNeeded();
    }
}
