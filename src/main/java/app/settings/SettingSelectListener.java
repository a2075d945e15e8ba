package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;
import app.dialog2.SelectDialog;

import com.calnotor.auto.activity.SetActivity;

/**
 * The music widget's text colour list: key is the stored colour pair, value "day" or "night".
 */
public final class SettingSelectListener implements SelectDialog.SelectListener {

    public final SettingsFragment.SettingsClickListener holder;
    public final String key, value;

    public SettingSelectListener(SettingsFragment.SettingsClickListener listener, String keyRef, String valueRef) {
        this.holder = listener;
        this.key = keyRef;
        this.value = valueRef;
    }

    /**
     * A preset stores its "#font-#bg" code and its name under the "" keys of this day/night
     * value; "custom" opens the two-colour input with the current pair.
     */
    @Override
    public final void onItemSelected(SelectItem selection) {
        if (selection.code.equals("custom")) {
            String[] colors = key.split("-");
            SetActivity.instance.getColorInputDialog().show(colors[0], colors.length > 1 ? colors[1] : "", new MusicFontColorListener(holder, value));
            return;
        }
        CacheManager.putValue("music_font_color_" + value + "", selection.code);
        CacheManager.putValue("music_font_color_" + value + "_name", selection.text);
        holder.fragment.refreshSettings();
        holder.fragment.notifyRestartNeeded();
    }
}
