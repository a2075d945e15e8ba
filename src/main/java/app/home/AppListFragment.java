/*
 * Shows the launchable apps as a paged, draggable icon grid that follows stored settings.
 * onViewCreated sizes the grid and icons from CacheManager values, builds the adapter and starts
 * an AppLoader thread. The loader builds the list off the main thread, either from the lists
 * cached on IndexActivity.instance or by querying the PackageManager for launcher activities. It
 * applies stored positions and hide flags, then refills the adapter on the UI thread and wires the
 * tap and long-press handlers. onResume reloads when the "refresh_index_app" flag is "1", and
 * restorePage lets a reload return to the page that was showing.
 */
package app.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.DialogItemClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.utils.DraggableGridViewPager;
import com.calnotor.auto.widget.Loading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListFragment extends Fragment {

    /**
     * Shared between the UI thread and AppLoader: the loader's UI-thread step clears and refills
     * it on every reload.
     */
    public AppListAdapter adapter;
    public FragmentActivity hostActivity;
    public LinearLayout.LayoutParams layoutParams;
    public Loading loading;
    public PackageManager packageManager;
    public DraggableGridViewPager gridPager;
    public static final int ZERO_INDEX = 0;

    /**
     * Set at the end of onViewCreated's setup, so onResume only starts its own first load when
     * that setup threw before finishing.
     */
    public boolean initialized = false;
    /**
     * Becomes true after the first successful fill of the grid; from then on onResume locks the
     * main pager's swiping.
     */
    public boolean adapterReady = false;
    /**
     * Set by MenuClickListener before a hide or a re-sort, and consumed once by the next fill of
     * the grid.
     */
    public boolean restorePage = false;

    /**
     * Starts a reload only when hostActivity (set in onViewCreated) and packageManager (set inside
     * AppLoader.run) are both present; any exception from starting the thread is swallowed.
     */
    public final void startLoading() {
        try {
            if (this.hostActivity != null && this.packageManager != null) {
                new AppLoader().start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * On the first page, the main pager goes back to the home page instead of paging; otherwise it
     * moves one page to the left.
     */
    public final void navigateBack() {
        if (gridPager != null) {
            if (gridPager.getCurrentItem() == 0) {
                IndexActivity.instance.switchMode(0);
                return;
            }
            gridPager.moveToPage(gridPager.getCurrentItem() - 1, 0, true, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_app, viewGroup, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the swipe lock that onResume applies once the grid is filled, so the main pager
        // takes swipes again while this fragment is stopped.
        IndexActivity.instance.mainPager.setUserInputEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapterReady) {
            IndexActivity.instance.mainPager.setUserInputEnabled(false);
        }
        App.appListShown = true;
        // This branch loads only when onViewCreated's try block failed before it set initialized.
        if (!initialized) {
            loading.showLoading();
            new AppLoader().start();
            initialized = true;
        }
        // The flag is consumed here by clearing it. Emptying IndexActivity's lists makes the
        // installedApps size check in AppLoader fail, so the reload queries the PackageManager
        // afresh instead of reusing the cached list.
        if (CacheManager.getString2("refresh_index_app").equals("1")) {
            CacheManager.putValue("refresh_index_app", "");
            if (IndexActivity.instance != null) {
                IndexActivity.instance.installedApps = new ArrayList<AppInfo>();
                IndexActivity.instance.hiddenApps = new ArrayList<AppInfo>();
            }
            loading.showLoading();
            new AppLoader().start();
        }
        AppHelper.refreshFloatWidgets();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        hostActivity = getActivity();
        loading = (Loading) rootView.findViewById(R.id.loading);
        AppHelper.setupHeader(rootView, "home");
        this.gridPager = (DraggableGridViewPager) rootView.findViewById(R.id.grid_view_pager);
        // Any failure here, such as a cached count or scale that is not an integer, lands in the
        // empty catch and skips the adapter, the first load and the initialized flag.
        try {
            // Both operands are ints, so the division already truncates before Math.floor. For
            // example, a display 1080 px tall with the dimension at 158 px gives 1080 / 158 = 6
            // rows.
            Double cc = Math.floor(getActivity().getWindowManager().getDefaultDisplay().getHeight() / getResources().getDimensionPixelSize(R.dimen.dp_105));
            Integer cc1 = Integer.valueOf(String.format("%.0f", cc));
            // The computed value is stored as the default, while a user-chosen app_list_row_count,
            // if present, overrides it on the next line.
            CacheManager.putValue("app_list_row_count_default", String.valueOf(cc1));
            String row = CacheManager.getValue("app_list_row_count", String.valueOf(cc1));
            String col = CacheManager.getValue("app_list_column_count", AppHelper.isLargeScreen(this.hostActivity) ? "5" : "4");
            gridPager.setColCount(Integer.valueOf(col));
            gridPager.setRowCount(Integer.valueOf(row));
            gridPager.setIsAppFragment(true);
            String float_app_icon_scale = CacheManager.getValue("app_icon_scale", "100");
            String showappname = CacheManager.getValue("show_app_name_bg", "1");
            float iconSize1 = (float) getActivity().getResources().getDimensionPixelSize(R.dimen.dp_50);
            // app_icon_scale is a percentage of the dp_50 size: a scale of 120 with dp_50 at 50 px
            // gives round(1.2 × 50) = 60 px.
            int iconSize = Math.round(Integer.valueOf(float_app_icon_scale) / 100.0F * iconSize1);
            float textSize = (float) getActivity().getResources().getDimensionPixelSize(R.dimen.sp_10);
            // Text follows the same scale with a further 0.9 factor: a scale of 100 with sp_10 at
            // 20 px gives round(1.0 × 20 × 0.9) = 18 px.
            int textSize1 = Math.round(Integer.valueOf(float_app_icon_scale) / 100.0F * textSize * 0.9F);
            int verticalPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.sp_10);
            this.adapter = new AppListAdapter(this,getActivity(), showappname, float_app_icon_scale, iconSize, textSize1, verticalPadding);
            gridPager.setGridGapX(0);
            gridPager.setGridGap(0);

            loading.showLoading();
            new AppLoader().start();

            initialized = true;
        } catch (Exception e) {

        }
    }

    /**
     * 重新加载软件
     */
    public final class AppLoader extends Thread {
        public AppLoader() {
        }

        @Override
        public void run() {

            List<AppInfo> appList;
            // Maps package name to its stored grid position, read from the JSON object under
            // "app_list_sort".
            HashMap sortlist = new HashMap();
            String sortcache = CacheManager.getString2("app_list_sort");
            if (null != sortcache && !sortcache.equals("")) {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(sortcache, JsonObject.class);
                sortlist = new HashMap();
                for (Map.Entry<String, JsonElement> m : obj.entrySet()) {
                    sortlist.put(m.getKey(), m.getValue());
                }
            }

            appList = AppHelper.getAppList(false);
            List<AppInfo> loadedApps = new ArrayList<AppInfo>();
            // allApps starts as the same list object as loadedApps, so in the query branch sorting
            // allApps also sorts loadedApps.
            List<AppInfo> allApps = loadedApps;
            List<AppInfo> visibleApps = new ArrayList<AppInfo>();

            for (int a = 0; a < appList.size(); a++) {
                AppInfo info = appList.get(a);
                // The position is parsed from the JsonElement's JSON text, so stored positions
                // must be plain JSON numbers; a quoted value would not parse as an integer.
                if (sortlist.containsKey(info.getApp_packname()))
                    info.setXh(Integer.valueOf(sortlist.get(info.getApp_packname()).toString()));
                appList.set(a, info);
                loadedApps.add(info);


            }
            packageManager = hostActivity.getPackageManager();
            // When IndexActivity already holds a non-empty installedApps list, it is reused, and
            // only hide flags and positions are re-applied. This branch does not re-sort, so the
            // grid keeps installedApps' order.
            if (null != IndexActivity.instance && null != IndexActivity.instance.installedApps && IndexActivity.instance.installedApps.size() > 0) {
                appList = new ArrayList<AppInfo>();
                allApps = IndexActivity.instance.installedApps;
                try {
                    for (int a = 0; a < allApps.size(); a++) {

                        if (a >= allApps.size()) continue;
                        // Hidden apps are skipped here by re-reading each hide_app_ flag, so a
                        // newly hidden app drops out on the next reload without a new query.
                        if (CacheManager.getString2("hide_app_" + allApps.get(a).getApp_packname()).equals("1"))
                            continue;
                        AppInfo info = allApps.get(a);
                        if (sortlist.containsKey(info.getApp_packname()))
                            info.setXh(Integer.valueOf(sortlist.get(info.getApp_packname()).toString()));
                        else
                            info.setXh(999);
                        appList.add(allApps.get(a));


                    }
                } catch (Exception e) {
                }
            } else {
                // The launcher's own package is left out of the queried list.
                String ignoreapp = hostActivity.getPackageName();

                final Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                AppHelper apphelper = AppHelper.getInstance();
                final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                for (ResolveInfo ri : list) {
                    String hide = CacheManager.getString2("hide_app_" + ri.activityInfo.packageName);
                    if (!ignoreapp.equals(ri.activityInfo.packageName)) {
                        AppInfo info = new AppInfo();
                        info.app_desc = ri.activityInfo.name;
                        info.app_packname = ri.activityInfo.packageName;
                        info.app_name = ri.loadLabel(packageManager).toString();
                        // Each app's icon is loaded once here and kept in AppHelper's iconCache
                        // under its package name.
                        apphelper.iconCache.put(ri.activityInfo.packageName, AppHelper.loadIcon(packageManager, ri));
                        info.app_type = "app";
                        // An app with no stored position, or one that is hidden, gets position 999
                        // instead of its stored one.
                        if (sortlist.containsKey(info.getApp_packname()) && !hide.equals("1")) {
                            info.setXh(Integer.valueOf(sortlist.get(info.getApp_packname()).toString()));
                        } else {
                            info.setXh(999);
                        }

                        loadedApps.add(info);
                        // Hidden apps stay in allApps, which becomes installedApps, but are left
                        // out of the shown list and of visibleApps.
                        if (!hide.equals("1")) {
                            appList.add(info);
                            visibleApps.add(info);
                        }


                    }
                }

                XhComparator sort = new XhComparator();
                // A failing sort is swallowed and leaves that list in query order.
                try {
                    Collections.sort(allApps, sort);
                } catch (Exception e) {

                }
                sort = new XhComparator();
                try {
                    Collections.sort(appList, sort);
                } catch (Exception e) {

                }
                // Caching the results here lets later reloads take the reuse branch until the
                // refresh flag empties these lists again.
                if (IndexActivity.instance != null) {
                    IndexActivity.instance.installedApps = allApps;
                    IndexActivity.instance.hiddenApps = visibleApps;
                }
            }

            // When no order has been stored yet, the current order of allApps is seeded as the
            // stored order: [A, B, C] is saved as {"A":0,"B":1,"C":2}. If a package name repeats,
            // its last index wins.
            if (CacheManager.getString2("app_list_sort").equals("")) {
                HashMap cache = new HashMap();
                for (int s = 0; s < allApps.size(); s++) {
                    cache.put(allApps.get(s).app_packname, s);
                }
                CacheManager.putValue("app_list_sort", CacheManager.toJsonString(cache));
            }

            final List<AppInfo> shownApps = appList;
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The current page is read before the adapter is detached, so restorePage
                        // can return to it.
                        int pos = gridPager.getCurrentItem();

                        // The pager is detached while the adapter is cleared and refilled, and is
                        // only given the adapter again after the page listener is set.
                        gridPager.setAdapter(null);
                        adapter.clear();
                        for (AppInfo app : shownApps) {
                            // Entries with these reserved package names never appear as grid
                            // icons.
                            if (app.getApp_packname().equals("allapp") || app.getApp_packname().equals("changefloatapp") || app.getApp_packname().equals("more_activity_view_mode") || app.getApp_packname().equals("home") || app.getApp_packname().equals("change_pisition"))
                                continue;
                            adapter.add(app);
                        }

                        gridPager.setOnPageChangeListener(new DraggableGridViewPager.DragListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Page 0 sets the page lock and any other page clears it.
                                AppHelper.getInstance().setPageLocked(position == 0);
                            }

                            @Override
                            public void onDragStarted() {
                            }

                            @Override
                            public void onDragEnded() {
                            }
                        });
                        gridPager.setAdapter(adapter);

                        if (restorePage) {
                            restorePage = false;
                            // The page is restored only if it still exists after the reload: with
                            // pos 3 and a new page count of 3, 3 > 2, so the grid stays where
                            // setAdapter left it. Page 0 is never moved to.
                            if (pos > 0 && pos <=gridPager.getPageCount() - 1) {
                                gridPager.moveToPage(pos, 0, false, false);
                            }
                        }
                        adapterReady = true;

                        gridPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View typeroot, int position, long l) {
                                // Taps launch only when App.mode is 1. The component is built from
                                // the package name and app_desc, which for queried apps holds the
                                // activity class name.
                                if (App.mode == 1) {
                                    AppInfo appInfo = adapter.getItem(position);
                                    if (appInfo == null) return;
                                    App.isConnected = true;
                                    HashMap map2 = new HashMap();
                                    map2.put("fromaction", "applist");
                                    AppHelper.launchComponent(hostActivity, new ComponentName(appInfo.getApp_packname(), appInfo.getApp_desc()), map2);
                                }

                            }
                        });

                        gridPager.setOnItemLongClickListener(new AppLongClickListener());


                        // Any exception in this UI step is swallowed before this point is reached,
                        // which leaves the loading view visible.
                        View loadingView = loading.contentView;
                        if (loadingView != null) loadingView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Shows the item menu of a long-pressed app.
     */
    public final class AppLongClickListener implements AdapterView.OnItemLongClickListener {

        /**
         * Gives MenuClickListener access to the enclosing fragment's fields and its AppLoader.
         */
        public AppListFragment getFragment() {
            return AppListFragment.this;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            if (App.mode == 1) {
                AppInfo item = adapter.getItem(position);
                // For entries whose app_desc is "system", the four options by index are 0 icon, 1
                // position, 2 common app and 3 hide, matching MenuClickListener's which values.
                // The "set" entry loses index 3.
                if (item.getApp_desc().equals("system")) {
                    String[] items = {"自定义图标", "调整位置", "添加为常用应用", "隐藏应用"};
                    if (item.getApp_packname().equals("set")) {
                        items = new String[]{"自定义图标", "调整位置", "添加为常用应用"};
                    }
                    DialogHelper.createListDialogBuilder(getContext(), items, new MenuClickListener(this, item)).show();
                } else {
                    String[] items;

                    // The comma list is split into the option labels, and optional entries are
                    // appended according to the full-screen setting, dev_mode and app control. The
                    // labels, the app and 1 are all handed to DialogItemClickListener.
                    String showall = "应用详情,自定义图标,隐藏应用,卸载应用,调整位置,添加为常用应用,添加到快捷切换音乐列表,添加到快捷切换悬浮应用";

                    if (AppHelper.isFullScreenOpenEnabled()) {
                        showall = "应用详情,自定义图标,隐藏应用,卸载应用,调整位置,添加为常用应用,添加到快捷切换音乐列表,添加到快捷切换悬浮应用,添加为默认画中画打开,以全屏方式打开应用";
                    }

                    if (CacheManager.getString2("dev_mode").equals("1")) {
                        showall += ",保存图标到相册";
                    }

                    if (AppHelper.canControlApps()) {
                        showall += ",结束进程";
                    }

                    items = showall.split(",");

                    DialogHelper.createListDialogBuilder(getContext(), items, new DialogItemClickListener(this, items, item, 1)).show();
                }
            }
            return false;
        }
    }
}
