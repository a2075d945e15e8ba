package app.dialog2;

import android.widget.Toast;

import app.core.AppHelper;
import app.core.CacheManager;

import app.launcher.ui.AppWidgetAdapter2;
import app.launcher.ui.BackupAdapter;

import app.settings.FloatLrcSettingsFragment;
import app.settings.FloatMusicFragment;
import app.settings.LrcParser;
import app.settings.SettingsFragment;
import app.settings.WallpaperSettingsFragment;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.WidgetPanelClickListener;

import app.ui.MultiScreenCard;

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
                LrcParser.ClickHandler host = (LrcParser.ClickHandler) target;
                CacheManager.putValue("acview_dpi", String.valueOf(value));
                host.fragment.refreshSwitches();
                Toast.makeText(host.fragment.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
            }
            case 5 -> {
                FloatLrcSettingsFragment.SettingClickListener host = (FloatLrcSettingsFragment.SettingClickListener) target;
                CacheManager.putValue("float_music_lrc_current_font_size", String.valueOf(value));
                host.fragment.refreshViews();
                FloatLrcSettingsFragment.refreshFloatService(host.fragment);
            }
            case 7 -> {
                SettingsFragment.PaddingClickListener host = (SettingsFragment.PaddingClickListener) target;
                CacheManager.putValue("window_padding_top", String.valueOf(value));
                host.fragment.refreshSettings();
                host.fragment.notifyRestartNeeded();
            }
            // Every type other than 3, 5 and 7 lands here and writes theme_change_time.
            default -> {
                WallpaperSettingsFragment.ClickHandler host = (WallpaperSettingsFragment.ClickHandler) target;
                CacheManager.putValue("theme_change_time", String.valueOf(value));
                host.fragment.refreshViews();
            }
        }
    }

    /**
     * A long press in AppChooseDialog's grid (type 1) picks the app like a tap: the grid closes
     * and the listener gets the app with the type the dialog was opened for.
     */
    @Override
    public void onItemLongClick(int position, AppInfo info) {
        AppChooseDialog dialog = (AppChooseDialog) target;
        dialog.slideContainer(false);
        if (dialog.listener != null) {
            dialog.listener.onAppChosen(dialog.filterType, info);
        }
    }

    /**
     * The widget chosen for a MultiScreenCard (type 10) becomes the card's content.
     */
    @Override
    public void onChoose(AppWidgetModel model) {
        ((MultiScreenCard) target).bindWidgetModel(model);
    }

    /**
     * Ignores callbackType: target must always be a SettingsFragment.SettingsClickListener.
     */
    @Override
    public void onSortConfirmed() {
        ((SettingsFragment.SettingsClickListener) target).fragment.notifyRestartNeeded();
    }

    /**
     * No code hands this class to an AppChooserView, so there is nothing to store here.
     */
    @Override
    public void onAppChosen(String tag, AppInfo info) {
    }

    /**
     * type picks the setting the chosen item's code is stored in; target is the object that opened
     * the list.
     */
    @Override
    public void onItemSelected(SelectItem item) {
        switch (callbackType) {
            case 4 -> {
                // The action a long press on the floating music view runs; its name is shown in
                // the row.
                FloatMusicFragment.FloatMusicClickListener host = (FloatMusicFragment.FloatMusicClickListener) target;
                CacheManager.putValue("float_music_long_click", item.code);
                CacheManager.putValue("float_music_long_click_name", item.text);
                host.fragment.loadSettings();
            }
            // Type 12: how a traffic-light widget is placed, per orientation ("_su" in portrait)
            // and widget name.
            default -> {
                WidgetPanelClickListener host = (WidgetPanelClickListener) target;
                CacheManager.putValue("trafflight_align" + (AppHelper.isLandscape(host.panel.context) ? "" : "_su") + "_" + host.panel.getWidgetName(), item.code);
                host.panel.refresh();
            }
        }
    }
}
