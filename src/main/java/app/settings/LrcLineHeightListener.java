package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog.SelectListener;
import app.dialog2.SliderDialog.OnSliderConfirmListener;
import com.calnotor.auto.model.SelectItem;

public final class LrcLineHeightListener implements OnSliderConfirmListener, SelectListener {
    public final SettingsClickListener listener;

    public LrcLineHeightListener(SettingsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the slider value as text under "float_music_lrc_line_height".
     */
    @Override
    public final void onValueConfirmed(int value) {
        CacheManager.putValue("float_music_lrc_line_height", String.valueOf(value));
        // Refreshes the settings screen, then flags that a restart is needed for the change to
        // apply.
        listener.fragment.refreshSettings();
        listener.fragment.notifyRestartNeeded();
    }

    @Override
    public final native void a(SelectItem item);
}
