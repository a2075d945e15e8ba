package app.home;

import app.core.CacheManager;
import app.core.WallpaperGestureHelper;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.SwipePageLayout;

import app.dialog2.AppChooserView;
import app.dialog2.InputConfirmDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import app.settings.FloatLrcSettingsFragment;
import app.settings.NewHomeSettingsFragment;
import app.settings.SetMusicMapFragment;
import app.settings.TirePressureFragment;

/**
 * One class serves several listener interfaces; type picks the behaviour and target must be the
 * object that type casts to, or a ClassCastException follows.
 */
public final class CallbackDispatcher implements WallpaperGestureHelper.GestureCallback, SelectDialog.SelectListener, AppChooserView.OnChooseListener, SliderDialog.OnSliderConfirmListener, InputConfirmDialog.InputCallback, SwipePageLayout.OnLongPressListener {
    public final int type;
    public final Object target;

    public CallbackDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public native void onSelected(SelectItem item);

    @Override
    public native void onAppChosen(String className, AppInfo app);

    @Override
    public void onValueConfirmed(int value) {
        // Type 3 sets lyric height, 7 the card margin, and every other type the minimum tire
        // pressure; values are stored as decimal strings.
        switch (type) {
            case 3: {
                FloatLrcSettingsFragment.SettingClickListener listener = (FloatLrcSettingsFragment.SettingClickListener) target;
                CacheManager.putValue("float_music_lrc_size_height", String.valueOf(value));
                // Requires FloatButtonService.instance to be set.
                FloatButtonService.instance.refreshLyricSize();
                FloatLrcSettingsFragment fragment = listener.fragment;
                // Values are reloaded before the views are redrawn from them.
                fragment.refreshValues();
                FloatLrcSettingsFragment.updateViews(fragment);
                fragment.showToast("\u8bbe\u7f6e\u6210\u529f");
                break;
            }
            case 7: {
                NewHomeSettingsFragment.CardClickListener listener = (NewHomeSettingsFragment.CardClickListener) target;
                CacheManager.putValue("card_view_margin_new_home", String.valueOf(value));
                NewHomeSettingsFragment fragment = listener.fragment;
                fragment.refreshValues();
                NewHomeSettingsFragment.updateViews(fragment);
                break;
            }
            default: {
                TirePressureFragment.TireClickListener listener = (TirePressureFragment.TireClickListener) target;
                CacheManager.putValue("tire_min", String.valueOf(value));
                TirePressureFragment fragment = listener.fragment;
                fragment.refreshValues();
                TirePressureFragment.showToast(fragment, "\u8bbe\u7f6e\u6210\u529f");
                break;
            }
        }
    }

    @Override
    public void onLongPressed() {
        ((HomeContentFragment) target).setLoading(true, true);
    }

    @Override
    public void onInputConfirmed(String text, boolean shouldPersist) {
        SetMusicMapFragment.SettingsClickListener listener = (SetMusicMapFragment.SettingsClickListener) target;
        // Without shouldPersist the text is dropped and nothing refreshes.
        if (shouldPersist) {
            CacheManager.putValue("music_api2", text);
            listener.fragment.refreshValues();
        }
    }
}
