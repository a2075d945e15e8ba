/*
 * Applies a picked day icon to one app by writing it to the cache under a key built from the
 * package name, then refreshes whichever view owns the app. Mode 0 casts the layout to
 * AppGridWidget and reloads its apps; any other mode casts to NavigationAppBar and refreshes its
 * list, so the layout must match the mode or the cast throws. An empty icon string clears the
 * custom icon instead of setting one.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;

import app.core.CacheManager;
import app.dialog2.IconPickerDialog;
import navigation.NavigationAppBar;

public final class IconChooseListener implements IconPickerDialog.OnIconChosenListener {
    /**
     * 0 selects the AppGridWidget path; every other value selects the NavigationAppBar path.
     */
    public final int mode;
    /** An {@link AppGridWidget} when mode is 0, otherwise a {@link NavigationAppBar}. */
    public final ConstraintLayout layout;
    public final AppInfo info;

    public IconChooseListener(ConstraintLayout owner, AppInfo appInfo, int f) {
        super();
        this.mode = f;
        this.layout = owner;
        this.info = appInfo;
    }

    @Override
    public void onIconChosen(final String icon) {
        switch (mode) {
            case 0:
                AppGridWidget p = (AppGridWidget) layout;
                AppInfo s = info;
                App.getInstance().isDebugMode = false;
                // Appending "" turns a null package name into the string "null" instead of
                // failing.
                String key = s.getApp_packname() + "";
                // The "allapp" entry is kept apart per mode: with App.mode nonzero the cache key
                // becomes "app_icon_allapp_home", with 0 "app_icon_allapp_app".
                if (key.equals("allapp")) {
                    key = key + "_" + (App.mode != 0 ? "home" : "app");
                }
                // icon must be non-null, since equals is called on it.
                if (icon.equals("")) {
                    CacheManager.removeValue("app_icon_" + key);
                    CacheManager.removeValue("app_icon_name_" + s.getApp_name());
                } else {
                    // The name-keyed entry is removed in both branches, so this app's name-keyed
                    // icon never survives a choice.
                    CacheManager.removeValue("app_icon_name_" + s.getApp_name());
                    CacheManager.putValue("app_icon_" + key, icon);
                }
                // The grid reloads with its own activity as context.
                p.loadApps(p.activity);
                break;
            default:
                NavigationAppBar nav = (NavigationAppBar) layout;
                App.getInstance().isDebugMode = false;
                // Same key derivation as the grid path, here for the navigation bar.
                String key0 = info.getApp_packname() + "";
                if (key0.equals("allapp")) {
                    key0 = key0 + "_" + (App.mode != 0 ? "home" : "app");
                }
                if (icon.equals("")) {
                    CacheManager.removeValue("app_icon_" + key0);
                    CacheManager.removeValue("app_icon_name_" + info.getApp_name());
                } else {
                    CacheManager.removeValue("app_icon_name_" + info.getApp_name());
                    CacheManager.putValue("app_icon_" + key0, icon);
                }
                nav.refreshAppList();
                break;
        }
    }
}
