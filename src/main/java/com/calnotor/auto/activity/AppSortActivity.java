/*
 * Lets the user reorder the app list by dragging icons in a paged grid, and stores that order.
 * onCreate reads the saved package-to-position map into sortedApps. It then merges the list's own
 * entries with the launchable apps, gives each entry a position, sorts them and fills sortHelper.
 * The grid's rearrange listener leads to onRearrange, which reorders sortHelper, rewrites
 * sortedApps from it and saves it. sortedApps is the state both methods share, so positions
 * written on a drag are the ones read back by the next onCreate.
 */
package com.calnotor.auto.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.callbacks.ActivityFinishClickListener;
import app.callbacks.AppSortAdapter;
import app.callbacks.AppSortDragListener;
import app.callbacks.SortLongClickListener;
import app.core.AppHelper;
import app.core.CacheManager;
import app.home.XhComparator;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.utils.DraggableGridViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSortActivity extends BaseActivity
{
    /**
     * Holds the shown apps in display order; its indexes are the positions onRearrange saves.
     */
    public AppSortAdapter sortHelper;
    /**
     * Package name to position. It is filled from the saved JSON, then overwritten entry by entry
     * on each rearrange; packages no longer shown keep their old entries.
     */
    public HashMap sortedApps = new HashMap();
    public DraggableGridViewPager gridPager;

    public static final int DEFAULT_MODE = 0;

    /**
     * Shows the app list's entries in their saved order ("app_list_sort": package to position,
     * the map AppListFragment.AppLoader reads) with the list's column and row counts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_sort);
        findViewById(R.id.icon_back).setOnClickListener(new ActivityFinishClickListener(this, 0));
        gridPager = findViewById(R.id.grid_view_pager);
        // With nothing stored, the column count is 5 on a large screen and 4 otherwise;
        // Integer.valueOf throws on a stored value that is not a number.
        gridPager.setColCount(Integer.valueOf(CacheManager.getValue("app_list_column_count", AppHelper.isLargeScreen(this) ? "5" : "4")));
        // The row count falls back first to the stored default row count, then to 4.
        gridPager.setRowCount(Integer.valueOf(CacheManager.getValue("app_list_row_count", CacheManager.getValue("app_list_row_count_default", "4"))));
        // An empty string means no order has been saved yet, and every app then gets the fallback
        // position below.
        String saved = CacheManager.getString2("app_list_sort");
        if (!saved.equals("")) {
            JsonObject obj = new Gson().fromJson(saved, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                sortedApps.put(entry.getKey(), entry.getValue().getAsInt());
            }
        }
        // The same entries as the app list: its own entries, then the launchable apps that are
        // not hidden, without this launcher.
        List<AppInfo> apps = AppHelper.getAppList(false);
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An app with several launcher activities is added once per activity, each copy with the
        // same package name and so the same saved position.
        for (ResolveInfo ri : packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
            String packageName = ri.activityInfo.packageName;
            if (packageName.equals(getPackageName()) || CacheManager.getString2("hide_app_" + packageName).equals("1")) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.app_desc = ri.activityInfo.name;
            info.app_packname = packageName;
            info.app_name = ri.loadLabel(packageManager).toString();
            info.app_type = "app";
            apps.add(info);
        }
        for (AppInfo info : apps) {
            Object position = sortedApps.get(info.app_packname);
            // Apps with no saved position get 999; saved positions are indexes counted from 0 by
            // onRearrange.
            info.setXh(position != null ? Integer.valueOf(position.toString()) : 999);
        }
        Collections.sort(apps, new XhComparator());
        sortHelper = new AppSortAdapter(this, this);
        for (AppInfo info : apps) {
            // The internal entries the app list never shows are left out here too.
            String packageName = info.app_packname;
            if (packageName.equals("allapp") || packageName.equals("changefloatapp") || packageName.equals("more_activity_view_mode") || packageName.equals("home") || packageName.equals("change_pisition")) {
                continue;
            }
            // Only entries added here are counted by onRearrange, so the skipped internal entries
            // never get a new position written.
            sortHelper.add(info);
        }
        gridPager.setAdapter(sortHelper);
        gridPager.setOnItemLongClickListener(new SortLongClickListener(this));
        // The drag listener reports each finished move through onRearrange.
        gridPager.setOnRearrangeListener(new AppSortDragListener(this));
    }

    /**
     * An app was dragged from oldIndex to newIndex: every shown app's position is saved, and the
     * app list reloads with it the next time it shows.
     */
    public final void onRearrange(int oldIndex, int newIndex) {
        // Removing and then inserting shifts every item between the two indexes by one; for
        // example, moving index 0 to 2 in [a, b, c] gives [b, c, a].
        AppInfo moved = sortHelper.getItem(oldIndex);
        sortHelper.remove(moved);
        sortHelper.insert(moved, newIndex);
        // Every shown app is renumbered 0 to count-1 from the new order, not only the moved one,
        // because the items between the two indexes have shifted.
        for (int i = 0; i < sortHelper.getCount(); i++) {
            sortedApps.put(sortHelper.getItem(i).app_packname, i);
        }
        CacheManager.putValue("app_list_sort", CacheManager.toJsonString(sortedApps));
        CacheManager.putValue("refresh_index_app", "1");
        // Without a running IndexActivity, only the stored values change.
        if (IndexActivity.instance != null) {
            IndexActivity.instance.installedApps = new ArrayList<AppInfo>();
            IndexActivity.instance.hiddenApps = new ArrayList<AppInfo>();
        }
    }
}
