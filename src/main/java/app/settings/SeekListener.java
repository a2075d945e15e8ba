package app.settings;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.LrcView;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

/**
 * One listener shared by several screens. The type value decides how target is cast and which
 * setting receives the confirmed value.
 */
public final class SeekListener implements SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener, LrcView.OnSeekValueListener {
    // Selects which kind of target this shared listener serves
    public final int type;
    public final Object target;

    public SeekListener(int input, Object t) {
        this.type = input;
        this.target = t;
    }

    /**
     * Type 2, the day/night mode list of WallpaperSettingsFragment: the chosen code is stored as
     * theme_type; a fixed day or night shows at once.
     */
    @Override
    public final void onItemSelected(SelectItem selection) {
        WallpaperSettingsFragment.ClickHandler handler = (WallpaperSettingsFragment.ClickHandler) this.target;
        CacheManager.putValue("theme_type", selection.code);
        IndexActivity.applyThemeType();
        handler.fragment.refreshViews();
    }

    @Override
    public final void onValueConfirmed(int i) {
        // Type 0 needs a KeyCodeFragment.KeyCaptureListener target. Every other type needs a
        // SettingsFragment.PaddingClickListener, so a mismatched pair throws ClassCastException.
        switch (this.type) {
            case 0: {
                KeyCodeFragment thisRef = ((KeyCodeFragment.KeyCaptureListener) this.target).fragment;
                thisRef.currentTask.start_second = i;
                thisRef.refreshViews();
                break;
            }
            default: {
                SettingsFragment.PaddingClickListener vRef = ((SettingsFragment.PaddingClickListener) this.target);
                vRef.getClass();
                // Stored as a decimal string, so 12 becomes "12".
                CacheManager.putValue("window_padding_left", String.valueOf(i));
                SettingsFragment owner = vRef.fragment;
                int DEFAULT_FLAG = SettingsFragment.DEFAULT_FLAG;
                owner.refreshSettings();
                vRef.fragment.notifyRestartNeeded();
                break;
            }
        }
    }
}
