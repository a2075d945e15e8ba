package app.settings;

import app.dialog2.AppSelectDialog;
import app.dialog2.SelectDialog;
import com.calnotor.auto.model.SelectItem;

/**
 * Holds an owner listener and an icon index. Neither callback does anything with the chosen item.
 */
public final class IconSelectListener implements SelectDialog.SelectListener,
            AppSelectDialog.OnChooseListener {

    @Override
    public void onChoose(SelectItem item) {
    }

    @Override
    public void onItemSelected(SelectItem item) {
    }
    public final int index;
    public final LightSettingsFragment.ClickListener owner;

    public IconSelectListener(LightSettingsFragment.ClickListener owner,
            int index) {
        this.index = index;
        this.owner = owner;
    }
}
