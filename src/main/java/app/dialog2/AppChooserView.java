/*
 * Shows an app-picking dialog inside this RelativeLayout: the first show() inflates the layout and
 * wires its listeners, and every show() sets the title, tip line and list type. A new
 * LoadAppsThread starts only when the title_type key differs from lastKey, so reopening the same
 * list reuses it. The thread snapshots type and showHidden, then collects launchable apps or
 * reuses IndexActivity's cached list. It narrows them by the stored package list that the type
 * selects and posts a ShowAppsTask to the UI thread. That task installs a fresh AppListAdapter
 * only if its thread is still currentLoader, so a superseded load is discarded.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.launcher.ui.AppListAdapter;
import app.util.StringUtils;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.Loading;

import java.util.ArrayList;
import java.util.List;

public final class AppChooserView extends RelativeLayout {

    public static final int DEFAULT_MODE = 0;
    public Activity activity;

    /**
     * List kind from the last show(), e.g. show_float_app or show_music_app; each loader copies it
     * when created and passes it on to the adapter.
     */
    public String type = "";
    public PackageManager packageManager;
    /**
     * True only for type show_hidden_app; the loader then always rescans packages and keeps only
     * apps whose hide_app_<package> value is "1".
     */
    public boolean showHidden = false;

    public RecyclerView appListView;
    public AppListAdapter adapter;
    public LinearLayout appDialog;
    public TextView titleView;
    public ImageView backIcon;
    public View dialogView;
    public Loading loading;


    /**
     * List installed by the latest current ShowAppsTask; loadApps and clearList empty it in place.
     */
    public List<AppInfo> apps;

    /**
     * Most recently started loader; a ShowAppsTask from any other thread drops its result.
     */
    private LoadAppsThread currentLoader;


    /**
     * Becomes true on the first show(), so the layout is inflated and added only once.
     */
    public Boolean shown = false;

    /**
     * Key title + "_" + type of the list last requested; while it is empty, the next show() always
     * loads.
     */
    public String lastKey = "";

    public OnChooseListener chooseListener;

    /**
     * context must be an Activity or the cast throws; the loader uses it for the package manager
     * and to post results to the UI thread.
     */
    public AppChooserView(Context context) {
        super(context, null);
        this.activity = (Activity) context;
    }

    /**
     * Empties the shown list and the previous result, then starts a new loader; storing it in
     * currentLoader before start() marks any older thread still running as superseded.
     */
    public final void loadApps() {
        if (this.adapter != null) {
            this.adapter.items.clear();
            this.adapter.notifyDataSetChanged();
        }
        if (this.apps != null) {
            this.apps.clear();
        }
        if (this.adapter != null) {
            this.adapter.items.clear();
            this.adapter.notifyDataSetChanged();
        }

        final LoadAppsThread loadAppsThread = new LoadAppsThread();
        currentLoader = loadAppsThread;
        loadAppsThread.start();
    }

    /**
     * A tap in the float-app list: asks before the app leaves quick_change_float_app.
     */
    public static void handleFloatApp(AppChooserView appChooserView, AppInfo appInfo) {
        DialogHelper.showChoiceDialog(appChooserView.activity, "提示", "是否移除浮窗应用列表？",
                new String[]{"取消", "立即移出"}, new ConfirmDialogListener(appChooserView, appInfo, 0));
    }

    /**
     * Empties the list like loadApps but starts no loader; resetting lastKey makes the next show()
     * reload even for the same title and type.
     */
    public final void clearList() {
        if (this.adapter != null) {
            this.adapter.items.clear();
            this.adapter.notifyDataSetChanged();
        }
        if (this.apps != null) {
            this.apps.clear();
        }
        if (this.adapter != null) {
            this.adapter.items.clear();
            this.adapter.notifyDataSetChanged();
        }
        lastKey = "";
    }

    public final void show(String title, String type) {
        // Inflation, view lookups and listeners happen once; later calls only update type, tip,
        // title and visibility.
        if (!this.shown) {
            this.shown = true;

            this.dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_app, this, false);
            addView(dialogView);

            this.appListView = this.findViewById(R.id.app_list_view);
            this.appDialog = this.findViewById(R.id.dialog_app);
            this.backIcon = this.findViewById(R.id.icon_back);
            this.loading = this.findViewById(R.id.loading);
            this.titleView = this.findViewById(R.id.txt_dialog_title);
            this.backIcon.setOnClickListener(new PanelClickListener(this, 0));
            this.appDialog.setOnClickListener(new TaggedClickListener(1, this));
        }

        if (type.equals("show_hidden_app")) {
            this.showHidden = true;
        } else {
            this.showHidden = false;
        }
        this.type = type;
        if(type.equals("show_music_app") || type.equals("show_float_app") || type.equals("show_activity_view_app")){
            this.findViewById(R.id.txt_tip).setVisibility(VISIBLE);
        }else{
            this.findViewById(R.id.txt_tip).setVisibility(GONE);
        }

        this.titleView.setText(title);
        AppHelper.onDialogShown();
        // E.g. showing ("Apps", "show_quick_app") twice loads once; then ("Apps",
        // "show_music_app") gives the key Apps_show_music_app and loads again with the spinner
        // shown.
        if (!this.lastKey.equals(StringUtils.concat3(title, "_", type))) {
            this.lastKey =  StringUtils.concat3(title, "_", type);
            this.loading.showLoading();
            this.loadApps();
        }
        this.appDialog.setVisibility(VISIBLE);
    }

    /**
     * Saves the comma-separated package list under key without this app, e.g. "a,b,c" less "b"
     * gives "a,c".
     */
    public final void saveApp(AppInfo appInfo, String key) {
        // Wrapping the list in commas makes the replace match whole entries only: removing "b"
        // from "ab,b" turns ",ab,b," into ",ab,", leaving "ab" untouched.
        String list = StringUtils.concat3(",", CacheManager.getString2(key), ",");
        list = list.replace("," + appInfo.getApp_packname() + ",", ",").replaceAll(",,", ",");
        // The two trims remove the wrapper commas again, e.g. ",a,c," ends as "a,c".
        if (list.startsWith(",")) {
            list = list.substring(1);
        }
        if (list.endsWith(",")) {
            list = list.substring(0, list.length() - 1);
        }
        CacheManager.putValue(key, list);
    }

    public void setOnChooseLis(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }



    public interface OnChooseListener {
        void onAppChosen(String str, AppInfo appInfo);
    }

    /**
     * Does all package queries and filtering off the UI thread; views are touched only through the
     * ShowAppsTask it posts.
     */
    public final class LoadAppsThread extends Thread {
        // Taken when the thread is created, so a later show() does not change this load midway.
        final String type = AppChooserView.this.type;
        final boolean showHidden = AppChooserView.this.showHidden;
        List<AppInfo> apps;

        @Override
        public final void run() {
            AppHelper helper;
            AppInfo appInfo;
            // Starting list for the scan branch, which appends to it; the cached branch replaces
            // it.
            apps = AppHelper.getAppList(showHidden);
            packageManager = activity.getPackageManager();
            List<AppInfo> hiddenApps = new ArrayList<>();

            // Outside the hidden view, a non-empty installedApps list on IndexActivity is reused
            // and no package query runs.
            if (!showHidden && IndexActivity.instance != null && IndexActivity.instance.installedApps != null && IndexActivity.instance.installedApps.size() > 0) {
                apps = IndexActivity.instance.installedApps;
            } else {

                // Otherwise every launcher activity is read, skipping those whose package equals
                // App's tag; each gets its label, class name and an icon cached by package.
                String tag = App.getInstance().tag;
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                helper = AppHelper.getInstance();
                for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
                    if (!tag.equals(resolveInfo.activityInfo.packageName)) {
                        appInfo = new AppInfo();
                        appInfo.app_desc = resolveInfo.activityInfo.name;
                        appInfo.app_name = resolveInfo.loadLabel(packageManager).toString();
                        helper.iconCache.put(resolveInfo.activityInfo.packageName, AppHelper.loadIcon(packageManager, resolveInfo));
                        appInfo.app_packname = resolveInfo.activityInfo.packageName;
                        appInfo.app_type = "app";
                        apps.add(appInfo);
                        hiddenApps.add(appInfo);
                    }
                }
                // The scan result goes back to IndexActivity, so later loads can take the cached
                // branch.
                if (IndexActivity.instance != null) {
                    IndexActivity.instance.installedApps = apps;
                    IndexActivity.instance.hiddenApps = hiddenApps;
                }
            }

            if (type.equals("show_float_app")) {

                String defoutapp = CacheManager.getString2("binding_map_app_packname");

                String split = StringUtils.concat3(
                        ",",CacheManager.getString2("quick_change_float_app"), ",");

                // The map app is removed from the list before it is put in front, e.g. map "m" and
                // list "a,m,b": ",a,m,b," becomes ",a,b," and then "m,,a,b,", whose split gives m,
                // an empty entry that matches nothing, a and b.
                split = split.replace("," + defoutapp + ",", ",");

                split = split.replaceAll(",,", ",");

                // The bound map app comes first, followed by the remaining float apps
                split = new StringBuilder().append(defoutapp).append(defoutapp != "" ? "," : "").append(split).toString();

                // The result keeps the app list's order: the string only decides which apps stay,
                // and an app listed twice in it is added twice.
                String[] split2 = split.split(",");
                List<AppInfo> apps1 = apps;
                apps = new ArrayList<>();
                if (apps1 != null) {
                    for (int i = 0;i < apps1.size();i++) {
                        // Packages named music are never kept in the float or music list.
                        if (i < apps1.size() && !apps1.get(i).getApp_packname().equals("music")) {
                            for (int i2 = 0;i2 < split2.length;i2++) {
                                if (split2[i2].equals(apps1.get(i).getApp_packname())) {
                                    apps.add(apps1.get(i));
                                }
                            }
                        }
                    }
                }
            }

            if (type.equals("show_music_app")) {
                String[] split3 = CacheManager.getString2("quick_change_music_app").split(",");
                List<AppInfo> apps1 = apps;
                apps = new ArrayList<>();
                if (apps1 != null) {
                    for (int i = 0;i < apps1.size();i++) {
                        if (i < apps1.size() && !apps1.get(i).getApp_packname().equals("music")) {
                            for (int i2 = 0;i2 < split3.length;i2++) {
                                if (split3[i2].equals(apps1.get(i).getApp_packname())) {
                                    apps.add(apps1.get(i));
                                }
                            }
                        }
                    }
                }
            }

            // Quick and activity-view modes filter the same way by quick_app_list and
            // use_activity_view_open_app, without excluding music.
            if (type.equals("show_quick_app")) {
                String[] split4 = CacheManager.getString2("quick_app_list").split(",");
                List<AppInfo> apps2 = apps;
                apps = new ArrayList<>();
                for (int i = 0;i < apps2.size();i++) {
                    if (i < apps2.size()) {
                        for (int i2 = 0;i2 < split4.length;i2++) {
                            if (split4[i2].equals(apps2.get(i).getApp_packname())) {
                                apps.add(apps2.get(i));

                            }
                        }
                    }
                }
            }

            if (type.equals("show_activity_view_app")) {
                String[] split5 = CacheManager.getString2("use_activity_view_open_app").split(",");
                List<AppInfo> apps3 = apps;
                apps = new ArrayList<>();
                for (int i = 0;i < apps3.size();i++) {
                    if (i < apps3.size()) {
                        for (int i2 = 0;i2 < split5.length;i2++) {
                            if (split5[i2].equals(apps3.get(i).getApp_packname())) {
                                apps.add(apps3.get(i));
                            }
                        }
                    }
                }
            }

            // Runs after any type filter: only apps whose hide_app_<package> value is exactly "1"
            // stay; DialogClickListener3 clears that value to restore an app.
            if (showHidden) {
                List<AppInfo> apps4 = apps;
                apps = new ArrayList<>();
                for (int i = 0;i < apps4.size();i++) {
                    if (i < apps4.size() && CacheManager.getString2("hide_app_" + apps4.get(i).getApp_packname()).equals("1")) {
                        apps.add(apps4.get(i));
                    }
                }
            }

            // The chooser's own apps field is set only on the UI thread, when the task runs.
            final List list = apps;
            activity.runOnUiThread(new ShowAppsTask(list));
        }

        public final class ShowAppsTask implements Runnable {
            final List list;

            ShowAppsTask(List list) {
                this.list = list;
            }

            /**
             * Lets listeners given this task, such as DialogClickListener3 mode 0, reach the
             * chooser.
             */
            public AppChooserView getChooser() {
                return AppChooserView.this;
            }

            /**
             * The tap callback of the list; AppListClickListener acts on the chooser of holder.
             */
            public final class ItemClickCallback implements AppListAdapter.AppListClickCallback {
                public final ShowAppsTask holder;

                public ItemClickCallback(ShowAppsTask holder) {
                    this.holder = holder;
                }
            }

            @Override
            public final void run() {
                // A load replaced by a newer loadApps() call returns here without touching the
                // view.
                if (currentLoader != LoadAppsThread.this) {
                    return;
                }
                AppChooserView.this.apps = list;
                // Each load builds a fresh adapter with the loader's type snapshot, so both item
                // listeners are attached again below.
                adapter = new AppListAdapter(activity, list, packageManager, type);
                appListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                appListView.setAdapter(adapter);
                if (loading.contentView != null) {
                    loading.contentView.setVisibility(GONE);
                }
                // A long press goes to CallbackAdapter mode 0 with this task as target; a tap goes
                // to ItemClickCallback, which reaches this chooser through the task.
                adapter.longListener = new CallbackAdapter(0, this);
                adapter.listener = new ItemClickCallback(this);
            }
        }
    }
}
