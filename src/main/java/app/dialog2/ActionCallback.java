/*
 * Collects several dialog callbacks in one listener. A dialog hands back a number, a text, an app
 * or a list item, and the matching method stores it in CacheManager as a string, then refreshes
 * the screen that opened the dialog. Each method casts target to its own host class, and
 * onValueConfirmed and onItemSelected also cast per callbackType. The creator must therefore pair
 * a type with a target of the class that branch expects, or the cast throws ClassCastException.
 */
package app.dialog2;

import app.core.DialogHelper;
import app.core.CacheManager;

import app.home.HomeFragment3;

import app.launcher.ui.BackupAdapter;
import app.launcher.ui.VehicleDataAdapter;

import app.settings.FloatLrcSettingsFragment;
import app.settings.KeyCodeFragment;
import app.settings.FloatMusicFragment;
import app.settings.SetMusicMapFragment;
import app.settings.SetOtherClickListener;
import app.settings.SettingsFragment;
import app.settings.WallpaperSettingsFragment;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;

import app.binding.KeyCodeBinding;

public final class ActionCallback implements BackupAdapter.BackupLongClickCallback, WidgetSortDialog.OnWidgetSortConfirmListener, SelectDialog.SelectListener, SliderDialog.OnSliderConfirmListener, InputConfirmDialog.InputCallback, AppChooserView.OnChooseListener, QuickAppDialog.ChooseListener, VehicleDataAdapter.VehicleLongClickCallback {

    /**
     * Only onValueConfirmed and onItemSelected read this to choose a branch; the other callbacks
     * act the same for any type.
     */
    public final int callbackType;
    /**
     * The object that opened the dialog; each branch casts it to the host class it needs and
     * reaches the fragment through it.
     */
    public final Object target;

    public ActionCallback(int type, Object target) {
        this.callbackType = type;
        this.target = target;
    }

    @Override
    public void onValueConfirmed(int value) {
        // Types 3, 6 and 7 have their own branches and any other type lands in the wallpaper
        // branch, so type 4, for example, stores its value under theme_screen_light.
        switch (callbackType) {
            case 3 -> {
                FloatLrcSettingsFragment.SettingClickListener host = (FloatLrcSettingsFragment.SettingClickListener) target;
                // The slider value is stored as its decimal text, so 24 becomes "24", and storing
                // comes before both refresh calls so anything they read back sees it.
                CacheManager.putValue("float_music_lrc_line_height", String.valueOf(value));
                host.fragment.refreshViews();
                FloatLrcSettingsFragment.refreshFloatService(host.fragment);
            }
            case 6 -> {
                SetOtherClickListener host = (SetOtherClickListener) target;
                CacheManager.putValue("dpi", String.valueOf(value));
                host.fragment.loadSettings();
                // IndexActivity.instance is only set while the home activity exists.
                if (IndexActivity.instance != null) {
                    // With no home activity the new dpi is only stored and this flag is left
                    // alone.
                    IndexActivity.instance.isRegistered = true;
                }
            }
            case 7 -> {
                SettingsFragment.PaddingClickListener host = (SettingsFragment.PaddingClickListener) target;
                CacheManager.putValue("window_padding_bottom", String.valueOf(value));
                host.fragment.refreshSettings();
                host.fragment.notifyRestartNeeded();
            }
            default -> {
                WallpaperSettingsFragment.ClickHandler host = (WallpaperSettingsFragment.ClickHandler) target;
                CacheManager.putValue("theme_screen_light", String.valueOf(value));
                host.fragment.refreshViews();
                WallpaperSettingsFragment.notifySaved(host.fragment);
            }
        }
    }

    /**
     * No code hands this class to a QuickAppDialog, so there is nothing to do here.
     */
    @Override
    public void onChoose(AppInfo info, String tag) {
    }

    @Override
    public void onSortConfirmed() {
        // The home fragment drops its panels, then IndexActivity.onResume is called directly,
        // after isPaused is set to true so that onResume sees the flag.
        HomeFragment3 host = (HomeFragment3) target;
        App.getInstance().isDebugMode = false;
        host.clearPanels();
        DialogHelper.dismissLoading(Boolean.FALSE);
        // IndexActivity.instance is used without a null check, so this callback expects the home
        // activity to exist.
        IndexActivity.instance.isPaused = true;
        IndexActivity.instance.onResume();
    }

    @Override
    public void onInputConfirmed(String input, boolean success) {
        KeyCodeFragment.KeyCaptureListener host = (KeyCodeFragment.KeyCaptureListener) target;
        // A failed capture or an empty string leaves keyCode untouched; input must be non-null
        // because equals is called on it.
        if (success && !input.equals("")) {
            // The captured text is stored first, then the fragment's OK button is clicked in code,
            // so its own click handler runs with the new keyCode.
            host.fragment.keyCode = input;
            ((KeyCodeBinding) host.fragment.binding).btnOkKeycode.callOnClick();
        }
    }

    /**
     * The map app bound in SetMusicMapFragment (type 5): its package and activity are what
     * MapNavigator opens.
     */
    @Override
    public void onAppChosen(String tag, AppInfo info) {
        SetMusicMapFragment.SettingsClickListener host = (SetMusicMapFragment.SettingsClickListener) target;
        CacheManager.putValue("binding_map_app_packname", info.app_packname);
        CacheManager.putValue("binding_map_app_desc", info.app_desc);
        // Package and description are both written before the two fragment calls, so they read the
        // new pair.
        host.fragment.refreshSettings();
        host.fragment.onSettingsSaved();
    }

    /**
     * Opacity lists: type 2 the floating music view's background, any other type (8) the dock's
     * background. The code is the percentage.
     */
    @Override
    public void onItemSelected(SelectItem item) {
        switch (callbackType) {
            case 2 -> {
                FloatMusicFragment.FloatMusicClickListener host = (FloatMusicFragment.FloatMusicClickListener) target;
                CacheManager.putValue("float_music_bg_opacity", item.code);
                host.fragment.loadSettings();
                // The floating view reads the opacity when it is built again.
                FloatButtonService service = FloatButtonService.instance;
                // With no service instance the opacity is only stored.
                if (service != null) {
                    service.reload();
                }
            }
            default -> {
                SettingsFragment.SettingsClickListener host = (SettingsFragment.SettingsClickListener) target;
                CacheManager.putValue("dock_bg_opacity", item.code);
                host.fragment.refreshSettings();
                host.fragment.notifyRestartNeeded();
            }
        }
    }
}
