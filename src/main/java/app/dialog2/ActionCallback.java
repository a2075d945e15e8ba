package app.dialog2;

import app.core.DialogHelper;
import app.core.CacheManager;

import app.home.HomeFragment3;

import app.launcher.ui.BackupAdapter;
import app.launcher.ui.VehicleDataAdapter;

import app.settings.FloatLrcSettingsFragment;
import app.settings.KeyCodeFragment;
import app.settings.SetOtherMapFragment;
import app.settings.SettingsFragment;
import app.settings.WallpaperSettingsFragment;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;

import databinding.KeyCodeBinding;

/**
 * callbackType picks the target class and preference key in onValueConfirmed; other callbacks cast
 * target to fixed types.
 */
public final class ActionCallback implements BackupAdapter.BackupLongClickCallback, WidgetSortDialog.OnWidgetSortConfirmListener, SelectDialog.SelectListener, SliderDialog.OnSliderConfirmListener, InputConfirmDialog.InputCallback, AppChooserView.OnChooseListener, QuickAppDialog.ChooseListener, VehicleDataAdapter.VehicleClickCallback {

    public final int callbackType;
    public final Object target;

    public ActionCallback(int type, Object target) {
        this.callbackType = type;
        this.target = target;
    }

    @Override
    public void onValueConfirmed(int value) {
        switch (callbackType) {
            case 3 -> {
                FloatLrcSettingsFragment.SettingClickListener host = (FloatLrcSettingsFragment.SettingClickListener) target;
                CacheManager.putValue("float_music_lrc_line_height", String.valueOf(value));
                host.owner.refreshViews();
                FloatLrcSettingsFragment.refreshFloatService(host.owner);
            }
            case 6 -> {
                SetOtherMapFragment.SetOtherClickListener host = (SetOtherMapFragment.SetOtherClickListener) target;
                CacheManager.putValue("dpi", String.valueOf(value));
                host.owner.loadSettings();
                // IndexActivity.instance must be non-null here.
                IndexActivity.instance.isRegistered = true;
            }
            case 7 -> {
                SettingsFragment.PaddingClickListener host = (SettingsFragment.PaddingClickListener) target;
                CacheManager.putValue("window_padding_bottom", String.valueOf(value));
                host.owner.refreshSettings();
                host.owner.notifyRestartNeeded();
            }
            // Every type other than 3, 6 and 7 lands here and writes theme_screen_light.
            default -> {
                WallpaperSettingsFragment.ClickHandler host = (WallpaperSettingsFragment.ClickHandler) target;
                CacheManager.putValue("theme_screen_light", String.valueOf(value));
                host.owner.refreshViews();
                WallpaperSettingsFragment.notifySaved(host.owner);
            }
        }
    }

    @Override
    public native void b(AppInfo info, String tag);

    /**
     * Ignores callbackType: target must be a HomeFragment3.
     */
    @Override
    public void onSortConfirmed() {
        HomeFragment3 host = (HomeFragment3) target;
        App.getInstance().isDebugMode = false;
        host.clearPanels();
        DialogHelper.dismissLoading(Boolean.FALSE);
        // Set before the direct onResume call so that call already sees it.
        IndexActivity.instance.isPaused = true;
        IndexActivity.instance.onResume();
    }

    @Override
    public void onInputConfirmed(String input, boolean success) {
        KeyCodeFragment.KeyCaptureListener host = (KeyCodeFragment.KeyCaptureListener) target;
        // Empty or unsuccessful input is ignored; a null input would throw here.
        if (success && !input.equals("")) {
            // Clicking the save button runs the same save path as a manual tap.
            host.owner.keyCode = input;
            ((KeyCodeBinding) host.owner.binding).saveButton.callOnClick();
        }
    }

    @Override
    public native void c(String tag, AppInfo info);

    @Override
    public native void a(SelectItem item);
}
