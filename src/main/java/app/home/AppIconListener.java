/*
 * Stores the icon picked for an app, or the width picked for a home widget, in CacheManager, and
 * then refreshes the screen that owns the item. Both callbacks read the kind, target and data
 * fixed at construction, so the same instance must be handed only to the dialog that matches them.
 * For icons, an empty path removes the stored icon so the default returns, while a non-empty path
 * is saved under a key built from the package name. In both cases the name override is dropped.
 */
package app.home;

import android.widget.LinearLayout;

import app.core.CacheManager;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.AppWidgetCard;

import java.util.HashMap;

import app.dialog2.IconPickerDialog;
import app.dialog2.SliderDialog;

/**
 * kind picks what onIconChosen works on: 0 means target is an AppListFragment.AppLongClickListener, any other value means
 * a NavigationBar. data is the AppInfo in both cases. onValueConfirmed expects a HomeFragment3
 * target and a String widget key instead.
 */
public final class AppIconListener implements IconPickerDialog.OnIconChosenListener, SliderDialog.OnSliderConfirmListener {
    /**
     * Chooses the branch in onIconChosen; onValueConfirmed ignores it.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public AppIconListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onIconChosen(String path) {
        // Kind 0 works on the app list, and any other kind works on a navigation bar entry.
        switch (kind) {
            case 0:
                AppListFragment.AppLongClickListener host = (AppListFragment.AppLongClickListener) target;
                AppInfo record = (AppInfo) data;
                host.getClass();
                // Night-mode overrides are dropped before the day icon is updated
                CacheManager.removeValue("app_icon_" + record.getApp_packname() + "_night");
                CacheManager.removeValue("app_icon_name_" + record.getApp_name() + "_night");

                // An empty path means the user reset the icon, so the day icon and its name entry
                // are both removed.
                if (path.equals("")) {
                    CacheManager.removeValue("app_icon_" + record.getApp_packname());
                    CacheManager.removeValue("app_icon_name_" + record.getApp_name());
                } else {
                    CacheManager.removeValue("app_icon_name_" + record.getApp_name());
                    CacheManager.putValue("app_icon_" + record.getApp_packname(), path);
                }

                // The owning fragment is reached through the listener, and a new AppLoader reloads
                // the list.
                host.getFragment().new AppLoader().start();
                return;
            default:
                NavigationBar bar = (NavigationBar)this.target;
                AppInfo app = (AppInfo)this.data;
                int curmode = NavigationBar.DEFAULT_MODE;

                App.getInstance().isDebugMode = false;
                // Concatenating with "" turns a null package name into the text "null", so the
                // equals check below cannot throw.
                String appname = "" + app.getApp_packname();
                // The "allapp" entry keeps one icon per mode: App.mode 0 gives the key
                // app_icon_allapp_app, and any other mode gives app_icon_allapp_home.
                if (appname.equals("allapp")) {
                    appname = appname + "_" + (App.mode == 0 ? "app" : "home");
                }
                if (path.equals("")) {
                    CacheManager.removeValue("app_icon_" + appname);
                    CacheManager.removeValue("app_icon_name_" + app.getApp_name());
                } else {
                    CacheManager.removeValue("app_icon_name_" + app.getApp_name());
                    CacheManager.putValue("app_icon_" + appname, path);
                }

                bar.refresh(bar.activity);
                return;
        }
    }

    @Override
    public final void onValueConfirmed(int width) {
        HomeFragment3 host = (HomeFragment3) target;
        String key = (String) data;
        HashMap map = host.widgetMap;
        // If the page has no widget map or no card for this key, nothing is stored and nothing
        // changes.
        if (map != null && map.get(key) != null) {
            AppWidgetCard widget = (AppWidgetCard) host.widgetMap.get(key);
            if (widget != null) {
                // The slider width is kept as decimal text, so 200 is stored as "200" under
                // custom_width_<key>.
                CacheManager.putValue("custom_width_" + key, String.valueOf(width));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) widget.getLayoutParams();
                if (layoutParams != null) {
                    // The layout width comes from the dp_130 dimension resource, converted to
                    // pixels for the screen density.
                    layoutParams.width = host.getResources().getDimensionPixelSize(R.dimen.dp_130);
                    widget.setLayoutParams(layoutParams);
                }
                widget.refresh();
            }
        }
    }
}
