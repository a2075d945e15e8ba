/*
 * Chooser callback that replaces one navigation bar slot: it stores the chosen app at the fixed
 * position, saves the whole list as JSON under navigation_app_list, and rebuilds the bar.
 */
package app.ui;

import com.calnotor.auto.application.App;
import com.google.gson.Gson;
import app.core.CacheManager;
import android.content.Context;

import app.dialog2.AppChooserView;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.widget.NavigationBar;
/**
 * 底部导航重新选择应用的回调
 */
public final class NavigationAppChooseListener implements AppChooserView.OnChooseListener {

    public final NavigationBar navigationBar;
    public final int position;
    public final Context context;

    public NavigationAppChooseListener(NavigationBar navigationBar, int position, Context context) {
        this.navigationBar = navigationBar;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onAppChosen(String txt, AppInfo appInfo) {
        // The chosen app takes the slot and its number; the bar's list is saved and rebuilt.
        appInfo.xh = this.position + 1;
        // The set call replaces an existing entry rather than inserting, so the slot must already
        // exist; xh is one above the zero-based index, e.g. index 2 gives 3.
        this.navigationBar.appInfos.set(this.position, appInfo);
        CacheManager.putValue("navigation_app_list", new Gson().toJson(this.navigationBar.appInfos));
        this.navigationBar.refreshAppList(this.context);
        // Clears the app-wide debug flag once the choice is applied.
        App.getInstance().isDebugMode = false;
    }
}
