/*
 * Chooser callback reached through a navigation bar item listener: it gets the bar from that
 * listener, puts the chosen app in the tapped slot, saves the whole list as JSON under
 * navigation_app_list, and rebuilds the bar.
 */
package app.ui;

import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.application.App;
import com.google.gson.Gson;
import app.core.CacheManager;
import android.content.Context;

import app.dialog2.AppChooserView;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.widget.NavigationBar.NavigationBarContextListener;

/**
 * 选择应用结果回调
 */
public final class NavigationBarItemChooseListener implements AppChooserView.OnChooseListener {
    public final NavigationBarContextListener navigationBarItem;
    public final int position;

    public final Context context;

    public NavigationBarItemChooseListener(NavigationBarContextListener navigationBarItem, int position, Context context) {
        this.navigationBarItem = navigationBarItem;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onAppChosen(String txt, AppInfo appInfo) {
        // The chosen app fills the tapped slot; the bar's list is saved and rebuilt.
        NavigationBar bar = this.navigationBarItem.getBar();
        // Slot numbers are one-based, so position 0 gets xh 1.
        appInfo.xh = this.position + 1;
        // The set call replaces an existing entry, so position must lie within the current list.
        bar.appInfos.set(this.position, appInfo);
        CacheManager.putValue("navigation_app_list", new Gson().toJson(bar.appInfos));
        bar.refreshAppList(this.context);
        // Clears the app-wide debug flag once the change is applied.
        App.getInstance().isDebugMode = false;
    }
}
