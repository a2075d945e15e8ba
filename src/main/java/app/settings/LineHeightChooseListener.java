package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.model.SelectItem;

/**
 * Receives the line-height slider result for the music line settings, and the status bar style
 * list.
 */
public final class LineHeightChooseListener implements SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener {

    public final SettingsFragment.SettingsClickListener listener;

    public LineHeightChooseListener(SettingsFragment.SettingsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onValueConfirmed(int value) {
        SettingsFragment.SettingsClickListener clickListener = this.listener;
        CacheManager.putValue("music_line_height", value + "");
        clickListener.fragment.refreshSettings();
        clickListener.fragment.notifyRestartNeeded();
    }

    /**
     * The status bar style list: the chosen code is stored as statusbar_style.
     */
    @Override
    public final void onItemSelected(SelectItem selectItem) {
        CacheManager.putValue("statusbar_style", selectItem.code);
        listener.fragment.refreshSettings();
        listener.fragment.notifyRestartNeeded();
    }
}
