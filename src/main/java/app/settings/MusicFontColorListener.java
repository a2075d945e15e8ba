/*
 * A shared callback with two unrelated uses, told apart by which interface method runs. A
 * confirmed two-colour choice is stored as a "#font-#bg" pair under music_font_color_<key> and its
 * _name key, then the settings refresh and a restart is flagged. A long press on an app grid cell
 * builds an option list and opens it as a list dialog.
 */
package app.settings;

import com.calnotor.auto.model.AppInfo;

import app.core.CacheManager;
import app.dialog2.ColorInputDialog;
import app.launcher.ui.AppWidgetAdapter2;
import app.util.StringUtils;

/**
 * holder must be a SettingsFragment.SettingsClickListener and key a String (colours), or an
 * AppGridWidget and its Context (long press).
 */
public final class MusicFontColorListener implements ColorInputDialog.ColorCallback, AppWidgetAdapter2.AppWidgetLongClickCallback {
    /**
     * Kept untyped so each callback can cast them to what it needs; the creator chooses the pair.
     */
    public final Object holder, key;

    public MusicFontColorListener(Object settingsRef, Object keyRef) {
        this.holder = settingsRef;
        this.key = keyRef;
    }

    @Override
    public final void onColorsChosen(String fontColorRef, String bgColorRef, boolean confirmed) {
        SettingsFragment.SettingsClickListener settingsRef = (SettingsFragment.SettingsClickListener) holder;
        String keyI3 = (String) key;
        settingsRef.getClass();
        String fColorI2, bgI, nameColor;
        // An unconfirmed dialog stores nothing.
        if (confirmed) {
            fColorI2 = "#";
            // Each colour gets exactly one leading '#'. For example, "ff0000" and "#00ff00" give
            // "#ff0000-#00ff00".
            fColorI2 = fColorI2 + fontColorRef.replace("#", "");
            bgI = "#";
            bgI = bgI + bgColorRef.replace("#", "");
            androidx.fragment.app.FragmentActivity activity = settingsRef.fragment.activity;
            CacheManager.putValue(StringUtils.concat("music_font_color_", keyI3), StringUtils.concat3(fColorI2, "-", bgI));
            nameColor = "music_font_color_" + keyI3 + "_name";
            androidx.fragment.app.FragmentActivity activity2 = settingsRef.fragment.activity;
            // The _name key receives the same pair text as the colour key.
            CacheManager.putValue(nameColor, StringUtils.concat3(fColorI2, "-", bgI));
            settingsRef.fragment.refreshSettings();
            settingsRef.fragment.notifyRestartNeeded();
        }
    }

    /**
     * The long press on a cell of an AppGridWidget (holder, key its Context): the app menu as the
     * navigation bar shows it, handled by AppOptionsClickListener. An empty "add" cell has none.
     */
    @Override
    public final void onItemLongClick(int position, AppInfo appInfo) {
        app.ui.AppGridWidget owner = (app.ui.AppGridWidget) holder;
        // A null appInfo also returns without showing a menu.
        if (appInfo == null || "add".equals(appInfo.app_type)) {
            return;
        }
        String arr;
        // The full-screen option comes first only when the helper reports it enabled, and the
        // kill-process option is added last only when that is enabled. Item positions therefore
        // differ between configurations, and AppOptionsClickListener gets the same items array to
        // match them.
        if (app.core.AutoNaviHelper.getHelper().isFullScreenEnabled()) {
            arr = "以全屏方式打开应用,重新选择应用,自定义默认图标,自定义夜间图标,删除绑定";
        } else {
            arr = "重新选择应用,自定义默认图标,自定义夜间图标,删除绑定";
        }
        if (app.core.AutoNaviHelper.getHelper().isKillProcessEnabled()) {
            arr = StringUtils.concat(arr, ",结束进程");
        }
        // Splits the labels at commas into the dialog's item list.
        String[] items = arr.split(",");
        com.calnotor.auto.application.App.getInstance().isDebugMode = true;
        app.core.AutoNaviHelper.onOverlayShown();
        // The dialog uses the grid's own Context, while key is passed on to the option handler as
        // a separate Context.
        app.core.DialogHelper.showBuilderDialog(app.core.DialogHelper.createListDialogBuilder(owner.getContext(), items,
                new app.ui.AppOptionsClickListener(owner, items, appInfo, position, (android.content.Context) key))).show();
    }

}
