package app.dialog2;

import android.widget.Toast;

import app.core.CacheManager;

import app.launcher.ui.AppWidgetAdapter2;
import app.launcher.ui.BackupAdapter;

import app.settings.ActivityViewSettingsFragment;
import app.settings.FloatLrcSettingsFragment;
import app.settings.SettingsFragment;
import app.settings.WallpaperSettingsFragment;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.SelectItem;

/**
 * callbackType picks both the target's class and the preference key; a target of the wrong class
 * throws ClassCastException on the cast.
 */
public final class SettingsCallback implements BackupAdapter.BackupItemCallback, AppWidgetAdapter2.AppWidgetLongClickCallback, SelectDialog.SelectListener, SliderDialog.OnSliderConfirmListener, AppChooserView.OnChooseListener, WidgetSortDialog.OnWidgetSortConfirmListener, WidgetChooserView.OnChooseListener {

    public final int callbackType;
    public final Object target;

    public SettingsCallback(int type, Object target) {
        this.callbackType = type;
        this.target = target;
    }

    @Override
    public void onValueConfirmed(int value) {
        switch (callbackType) {
            case 3 -> {
                ActivityViewSettingsFragment.ClickHandler host = (ActivityViewSettingsFragment.ClickHandler) target;
                CacheManager.putValue("acview_dpi", String.valueOf(value));
                host.owner.refreshSwitches();
                Toast.makeText(host.owner.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
            }
            case 5 -> {
                FloatLrcSettingsFragment.SettingClickListener host = (FloatLrcSettingsFragment.SettingClickListener) target;
                CacheManager.putValue("float_music_lrc_current_font_size", String.valueOf(value));
                host.owner.refreshViews();
                FloatLrcSettingsFragment.refreshFloatService(host.owner);
            }
            case 7 -> {
                SettingsFragment.PaddingClickListener host = (SettingsFragment.PaddingClickListener) target;
                CacheManager.putValue("window_padding_top", String.valueOf(value));
                host.owner.refreshSettings();
                host.owner.notifyRestartNeeded();
            }
            // Every type other than 3, 5 and 7 lands here and writes theme_change_time.
            default -> {
                WallpaperSettingsFragment.ClickHandler host = (WallpaperSettingsFragment.ClickHandler) target;
                CacheManager.putValue("theme_change_time", String.valueOf(value));
                host.owner.refreshViews();
            }
        }
    }

    @Override
    public native void b(int position, AppInfo info);

    @Override
    public native void d(AppWidgetModel model);

    /**
     * Ignores callbackType: target must always be a SettingsFragment.SettingsClickListener.
     */
    @Override
    public void onSortConfirmed() {
        ((SettingsFragment.SettingsClickListener) target).owner.notifyRestartNeeded();
    }

    @Override
    public native void c(String tag, AppInfo info);

    @Override
    public native void a(SelectItem item);
}
