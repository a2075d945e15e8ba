package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.model.SelectItem;

/**
 * Receives the line-height slider result for the music line settings. List choices go to the
 * native handler.
 */
public final class LineHeightChooseListener implements SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener {

    public final MusicLineSettingsFragment.ClickListener listener;

    public LineHeightChooseListener(MusicLineSettingsFragment.ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onValueConfirmed(int value) {
        MusicLineSettingsFragment.ClickListener clickListener = this.listener;
        CacheManager.putValue("music_line_height", value + "");
        clickListener.fragment.refreshSettings();
        clickListener.fragment.notifyRestartNeeded();
    }

    @Override
    public final native void a(SelectItem selectItem);
}
