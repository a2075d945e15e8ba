/*
 * Applies a picked night icon to one app by writing it to the cache under a package-based key
 * ending in "_night", then refreshes whichever view owns the app. Mode 0 casts the layout to
 * AppGridWidget and reloads its apps; any other mode casts to NavigationAppBar and refreshes its
 * list, so the layout must match the mode or the cast throws. An empty icon string clears the
 * night icon, and day-icon entries are never touched.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;

import app.core.CacheManager;
import app.dialog2.IconPickerDialog;
import navigation.NavigationAppBar;

public final class NightIconChooseListener implements IconPickerDialog.OnIconChosenListener {
    /**
     * 0 selects the AppGridWidget path; every other value selects the NavigationAppBar path.
     */
    public final int mode;
    /** An {@link AppGridWidget} when mode is 0, otherwise a {@link NavigationAppBar}. */
    public final ConstraintLayout layout;
    public final AppInfo info;

    public NightIconChooseListener(ConstraintLayout owner, AppInfo appInfo, int f) {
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
                String key = s.getApp_packname() + "";
                // With App.mode 0, "allapp" becomes "allapp_app" and is stored at
                // "app_icon_allapp_app_night"; with a nonzero mode the suffix is "home".
                if (key.equals("allapp")) {
                    key = key + "_" + (App.mode != 0 ? "home" : "app");
                }
                // icon must be non-null; an empty string removes both night entries so the default
                // icon shows again.
                if (icon.equals("")) {
                    CacheManager.removeValue("app_icon_" + key + "_night");
                    CacheManager.removeValue("app_icon_name_" + s.getApp_name() + "_night");
                } else {
                    // The name-keyed night entry is removed in both branches, leaving at most the
                    // package-keyed night icon.
                    CacheManager.removeValue("app_icon_name_" + s.getApp_name() + "_night");
                    CacheManager.putValue("app_icon_" + key + "_night", icon);
                }
                // The grid reloads with its own activity as context.
                p.loadApps(p.activity);
                break;
            default:
                NavigationAppBar nav = (NavigationAppBar) layout;
                App.getInstance().isDebugMode = false;
                // Same night key derivation as the grid path, here for the navigation bar.
                String key0 = info.getApp_packname() + "";
                if (key0.equals("allapp")) {
                    key0 = key0 + "_" + (App.mode != 0 ? "home" : "app");
                }
                if (icon.equals("")) {
                    CacheManager.removeValue("app_icon_" + key0 + "_night");
                    CacheManager.removeValue("app_icon_name_" + info.getApp_name() + "_night");
                } else {
                    CacheManager.removeValue("app_icon_name_" + info.getApp_name() + "_night");
                    CacheManager.putValue("app_icon_" + key0 + "_night", icon);
                }
                nav.refreshAppList();
                break;
        }
    }
}
