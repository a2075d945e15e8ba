/*
 * Takes the app picked for a grid slot, stores it in that slot of the AppGridWidget's list, saves
 * the whole list as JSON under the grid's cache key and reloads the grid.
 */
package app.ui;

import com.calnotor.auto.application.App;
import com.google.gson.Gson;
import app.core.CacheManager;
import android.content.Context;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooserView;

public final class NavigationChoiceListener implements AppChooserView.OnChooseListener {
    public final AppGridWidget owner;
    public final int position;
    public final Context context;

    public NavigationChoiceListener(AppGridWidget owner, int position, Context context) {
        super();
        this.owner = owner;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onAppChosen(final String icon, final AppInfo appInfo) {
        // The chosen app takes the slot and its number; the grid's list is saved and reloaded.
        appInfo.xh = this.position + 1;
        // Slot numbers are one-based, so slot 3 gets xh 4; set replaces the existing element at
        // position rather than adding one.
        this.owner.apps.set(this.position, appInfo);
        // Gson serializes the entire list, so the saved JSON already holds this slot's new app.
        CacheManager.putValue(this.owner.cacheKey, new Gson().toJson(this.owner.apps));
        App.getInstance().isDebugMode = false;
        this.owner.loadApps(this.context);
    }
}
