/*
 * Handles a pick in a dialog of screen options for one app. The picked label is mapped to a screen
 * key, which is stored under a key made from the app's package. The package is then appended to
 * the cached comma-separated list of apps opened in an activity view, but only if AutoNaviHelper's
 * reloaded activityViewApps map does not already hold it. The options array must be the one the
 * dialog shows, since which indexes it. A long toast reports a new addition and a short one an
 * existing entry.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.AutoNaviHelper;
import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;

public final class AddAppClickListener implements DialogInterface.OnClickListener {
    public final AppListFragment fragment;
    public final String[] options;
    public final AppInfo appInfo;

    public AddAppClickListener(AppListFragment fragment, String[] options, AppInfo appInfo) {
        this.fragment = fragment;
        this.options = options;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the dialog's item index; an index outside options throws
        // ArrayIndexOutOfBoundsException.
        String option = this.options[which];
        String screenKey;
        // Maps the chosen screen label to the key of the screen it is shown on.
        switch (option) {
            case "\u6dfb\u52a0\u52301\u5c4f":
            case "\u6dfb\u52a0\u5230\u9ed8\u8ba4\u5c4f":
                screenKey = "main";
                break;
            case "\u6dfb\u52a0\u52302\u5c4f":
            case "\u6dfb\u52a0\u5230\u526f\u5c4f1":
                screenKey = "widget3";
                break;
            case "\u6dfb\u52a0\u52303\u5c4f":
            case "\u6dfb\u52a0\u5230\u526f\u5c4f2":
                screenKey = "widget4";
                break;
            case "\u6dfb\u52a0\u5230\u63d2\u4ef6\u680f\u5c4f\u5e55":
                screenKey = "widget1";
                break;
            default:
                // A label matching no case stores an empty key for the package.
                screenKey = "";
                break;
        }
        // The stored key is built by prefixing the package name, so package com.x is stored under
        // default_acview_com.x.
        CacheManager.putValue("default_acview_" + this.appInfo.getApp_packname(), screenKey);
        // Read before the reload and the membership check; the value is a comma-separated string
        // of package names.
        String openApps = CacheManager.getString2("use_activity_view_open_app");
        AutoNaviHelper.getInstance().reloadActivityViewApps();
        // Only a package missing from the reloaded map is appended; otherwise the stored list is
        // left as it was.
        if (!AutoNaviHelper.getInstance().activityViewApps.containsKey(this.appInfo.getApp_packname())) {
            // A comma is added only when the list is non-empty: "" gives "pkg" and "a,b" gives
            // "a,b,pkg". replaceAll then collapses a doubled comma, so "a," gives "a,,pkg" and
            // then "a,pkg".
            CacheManager.putValue("use_activity_view_open_app",
                    (openApps + (!openApps.equals("") ? "," : "") + this.appInfo.getApp_packname())
                            .replaceAll(",,", ","));
            Toast.makeText(this.fragment.getActivity(),
                    "\u6dfb\u52a0\u6210\u529f,\u5c06\u9ed8\u8ba4\u663e\u793a\u5230" + this.options[which],
                    Toast.LENGTH_LONG).show();
            // Reloaded a second time because the stored list has just changed.
            AutoNaviHelper.getInstance().reloadActivityViewApps();
        } else {
            Toast.makeText(this.fragment.getActivity(),
                    "\u5df2\u6dfb\u52a0,\u5c06\u9ed8\u8ba4\u663e\u793a\u5230" + this.options[which],
                    Toast.LENGTH_SHORT).show();
        }
    }
}
