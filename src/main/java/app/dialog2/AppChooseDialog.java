/*
 * Shows a sliding picker of launchable apps in a paged grid and reports the tapped app to an
 * AppChooseListener, together with the type string the picker was opened with. initView inflates
 * the layout and waits until the list view has a size; updateGridLayout then derives rows and
 * columns and starts a LoadAppsThread. That thread builds the app lists while holding the dialog's
 * monitor and stores them on IndexActivity.instance so later loads can reuse them, then installs a
 * new adapter on the UI thread. showApps sets the mode fields the thread reads and slides the
 * container in; slideContainer(false) slides it out.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;

import app.launcher.ui.AppWidgetAdapter2;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.WPagerGridLayoutManager;
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppChooseDialog extends RelativeLayout {
    public Activity activity;
    public static final int defaultValue = 0;

    public View contentView;
    public PackageManager packageManager;
    /**
     * Replaced on each load by the list from AppHelper.getAppList, with the launcher activities
     * appended; it is also published as IndexActivity.installedApps.
     */
    public ArrayList appList;

    public RecyclerView appListView;
    public LinearLayout appDialogLayout;
    public LinearLayout dialogContainer;
    public ImageView backIcon;
    public TextView titleText;
    public AppChooseListener listener;
    /**
     * The type last passed to showApps, handed back unchanged to onAppChosen.
     */
    public String filterType = "";
    public boolean showHidden = false;
    /**
     * Pixel size of the list view; used for the grid size and as the slide distance.
     */
    public int height = 0;
    public int width = 0;
    /**
     * Set in the constructor, so the init branch in showApps does not run again for instances
     * built through it.
     */
    public Boolean initialized = false;
    /**
     * When true, the grid shows AppHelper.getAppList(false) followed by the launcher apps, instead
     * of the launcher apps alone.
     */
    public boolean isWeatherOrTire = false;
    public WPagerGridLayoutManager gridLayoutManager;

    /**
     * The context must be an Activity, because of the cast below.
     */
    public AppChooseDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
        this.initialized = true;
        initView(context);
    }

    public final void initView(Context context) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_app_grid, this, false);
        addView(contentView);
        this.appListView = this.findViewById(R.id.app_list_view);
        this.appDialogLayout = this.findViewById(R.id.dialog_app);
        this.backIcon = this.findViewById(R.id.icon_back);
        this.dialogContainer = this.findViewById(R.id.ll_dialog_app);
        this.titleText = this.findViewById(R.id.txt_dialog_title);
        this.backIcon.setOnClickListener(new IndexedClickListener(AppChooseDialog.defaultValue, this));
        this.appDialogLayout.setOnClickListener(new ActionClickListener3(1, this));
        this.width = this.appListView.getWidth();
        this.height = this.appListView.getHeight();
        if (this.width <= 0 || this.height <= 0) {
            // size is not known yet, wait for the first layout pass
            this.appListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // The listener is removed first so it runs once; otherwise each later
                        // layout pass would rebuild the grid and start another load thread.
                        appListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        width = appListView.getWidth();
                        height = appListView.getHeight();
                        ViewGroup.LayoutParams params = appListView.getLayoutParams();
                        // Pins the list to its measured size, at least 1 px each way, so the grid
                        // cell math and the slide distance use fixed values.
                        params.width = width > 0 ? width : 1;
                        params.height = height > 0 ? height : 1;
                        appListView.setLayoutParams(params);
                        updateGridLayout();
                    } catch (final Exception e) {
                        // Even if reading the size fails, the grid is built so that the apps still
                        // load.
                        updateGridLayout();
                    }
                }
            });
        } else {
            final ViewGroup.LayoutParams params = this.appListView.getLayoutParams();
            params.width = width;
            params.height = height;
            this.appListView.setLayoutParams(params);
            updateGridLayout();
        }
    }

    public final void showApps(final String title, final String type) {
        if (!this.initialized) {
            this.initialized = true;
            this.initView(activity);
        }

        // In show-hidden mode, LoadAppsThread asks AppHelper for that list and skips the cached
        // IndexActivity.hiddenApps.
        if (type.equals("show_hidden_app")) {
            this.showHidden = true;
        } else {
            this.showHidden = false;
        }

        final boolean selectApp = (type.equals("weather") || type.equals("tire")) ? true : false;
        // A reload starts only when the weather/tire mode flips. The new mode is assigned before
        // the thread is started.
        if (this.isWeatherOrTire != selectApp) {
            this.isWeatherOrTire = selectApp;
            new LoadAppsThread().start();
        }

        this.isWeatherOrTire = selectApp;
        this.filterType = type;
        this.titleText.setText(title);
        AppHelper.onDialogShown();
        this.appDialogLayout.setVisibility(View.VISIBLE);
        this.dialogContainer.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new Runnable() {

            @Override
            public final void run() {
                // Posted with zero delay, so this runs on a later turn of the message queue, after
                // showApps has returned.
                slideContainer(true);
                String refreshFlag = CacheManager.getString2("refresh_index_app");
                // A second load runs only when no list is cached yet and the refresh_index_app
                // flag is "1".
                if (IndexActivity.instance.hiddenApps == null && refreshFlag.equals("1")) {
                    (new LoadAppsThread()).start();
                }

            }
        }, 0);
    }

    public final void slideContainer(boolean show) {
        if (show) {
            // Animating by minus the current offset always ends at 0, fully in view. For example,
            // an offset of 800 animates by -800.
            float translationY = this.dialogContainer.getTranslationY();
            this.dialogContainer.animate().translationYBy(-translationY).setDuration(200L).start();
        } else {
            // Moves the container down by one list height over 200 ms, then runs HideViewRunnable.
            this.dialogContainer.animate().translationYBy(this.height).setDuration(200L).withEndAction(new HideViewRunnable(this)).start();
        }

    }

    public final void updateGridLayout() {
        final int listHeight = this.height;
        final int listWidth = this.width;
        // rows and columns counted in 60dp cells, at least one of each
        Double rowCount = Math.floor(listHeight / this.getResources().getDimensionPixelSize(R.dimen.dp_60));
        final double columnFloor = Math.floor(listWidth / this.getResources().getDimensionPixelSize(R.dimen.dp_60));
        Double columnCount = 1.0d;
        // One column fewer than fits is used. For example, 1000/180 gives 5, so 4 columns; when
        // only 1 fits, 0 is below 1 and the column count stays at 1.
        Double columnsMinusOne = columnFloor - 1.0d;
        if (rowCount < columnCount) {
            rowCount = 1.0d;
        }

        if (!(columnsMinusOne < 1.0d)) {
            columnCount = columnsMinusOne;
        }

        // Both counts are whole numbers, so formatting with no decimals and parsing yields the
        // same value as an int.
        final int rows = Integer.valueOf(String.format("%.0f", rowCount));
        final int columns = Integer.valueOf(String.format("%.0f", columnCount));
        PagerGridLayoutManager.setDebug(false);
        this.gridLayoutManager = new WPagerGridLayoutManager(rows, columns);
        this.gridLayoutManager.setHandlingSlidingConflictsEnabled(true);
        // Landscape pages the grid sideways, portrait pages it vertically.
        if (AppHelper.isLandscape(activity)) {
            this.gridLayoutManager.setOrientation(PagerGridLayoutManager.HORIZONTAL);
        } else {
            this.gridLayoutManager.setOrientation(PagerGridLayoutManager.VERTICAL);
        }

        this.gridLayoutManager.setReverseLayout(false);
        this.gridLayoutManager.setMillisecondPreInch(Math.max(1.0F, 1.0F));
        this.gridLayoutManager.setMaxScrollOnFlingDuration(Math.max(1, 200));
        this.gridLayoutManager.setColumns(columns);
        this.gridLayoutManager.setRows(rows);
        // Parks the container one list height below its rest position, so slideContainer(true) can
        // bring it into view.
        this.dialogContainer.setTranslationY(this.height);
        (new LoadAppsThread()).start();
    }

    public void setOnChooseLis(AppChooseListener listener) {
        this.listener = listener;
    }

    public interface AppChooseListener {
        void onAppChosen(String type, AppInfo appInfo);
    }

    /**
     * Loads run while holding the dialog's monitor, so threads started by showApps and
     * updateGridLayout run one after another rather than overlapping on appList.
     */
    public final class LoadAppsThread extends Thread {
        public final void run() {
            synchronized (AppChooseDialog.this) {
            List showApps = AppHelper.getAppList(AppChooseDialog.this.showHidden);
            appList = (ArrayList)showApps;
            packageManager = activity.getPackageManager();
            // Collects the launcher apps whose hide_app_ flag is not "1", or takes the cached
            // IndexActivity.hiddenApps list.
            Object hideApps = new ArrayList();
            // The cache is reused only outside show-hidden mode and only when it is non-empty;
            // otherwise the package manager is queried for launcher activities.
            if (!AppChooseDialog.this.showHidden && IndexActivity.instance != null && IndexActivity.instance.hiddenApps != null && IndexActivity.instance.hiddenApps.size() > 0) {
                hideApps = (List) IndexActivity.instance.hiddenApps;
            } else {
                String ownPackage = App.getInstance().tag;
                Intent launcherIntent = new Intent("android.intent.action.MAIN", (Uri) null);
                launcherIntent.addCategory("android.intent.category.LAUNCHER");
                AppHelper helper = AppHelper.getInstance();
                List resolveInfos = packageManager.queryIntentActivities(launcherIntent, 0);
                Iterator iterator = resolveInfos.iterator();
                while(iterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                    // An exception for one entry skips only that entry; the loop goes on.
                    try {
                        String hideFlag = CacheManager.getString2("hide_app_" + resolveInfo.activityInfo.packageName);
                        // Entries whose package equals App.getInstance().tag are left out of both
                        // lists.
                        if (!ownPackage.equals(resolveInfo.activityInfo.packageName)) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.app_desc = resolveInfo.activityInfo.name;
                            appInfo.app_name = resolveInfo.loadLabel(packageManager).toString();
                            // The icon is stored in helper.iconCache, keyed by package name.
                            helper.iconCache.put(resolveInfo.activityInfo.packageName, AppHelper.loadIcon(AppChooseDialog.this.packageManager, resolveInfo));
                            appInfo.app_packname = resolveInfo.activityInfo.packageName;
                            appInfo.app_type = "app";
                            AppChooseDialog.this.appList.add(appInfo);
                            if (!hideFlag.equals("1")) {
                                ((List)hideApps).add(appInfo);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
                // Publishing the lists lets the next load take the cached branch above.
                if (IndexActivity.instance != null) {
                    final IndexActivity indexActivity = IndexActivity.instance;
                    indexActivity.installedApps = appList;
                    indexActivity.hiddenApps = (List) hideApps;
                }
            }
            // combinedList is the same object as allApps. In weather or tire mode it shows
            // getAppList(false) followed by all of hideApps; otherwise only hideApps is shown.
            final ArrayList allApps = AppHelper.getAppList(false);
            List combinedList = allApps;
            if (AppChooseDialog.this.isWeatherOrTire) {
                allApps.addAll((List) hideApps);
            }

            List<AppInfo> showList= (AppChooseDialog.this.isWeatherOrTire) ? combinedList: (List<AppInfo>) hideApps;

            // View work happens on the UI thread. Each load builds a fresh adapter but reuses the
            // current gridLayoutManager.
            AppChooseDialog.this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    AppWidgetAdapter2 adapter = new AppWidgetAdapter2(AppChooseDialog.this.activity, (List) showList, packageManager,0);
                    adapter.mode = "1";
                    appListView.setLayoutManager(gridLayoutManager);
                    appListView.setAdapter(adapter);
                    adapter.longClickCallback = new SettingsCallback(1, AppChooseDialog.this);
                    // a tap hides the picker and hands the app to the listener with the type it
                    // was opened for
                    adapter.clickCallback = new AppWidgetAdapter2.AppWidgetClickCallback() {
                        @Override
                        public final void onItemClick(int position, AppInfo appInfo) {
                            slideContainer(false);
                            if (listener != null) {
                                listener.onAppChosen(filterType, appInfo);
                            }
                        }
                    };
                }
            });
            }
        }
    }
}
