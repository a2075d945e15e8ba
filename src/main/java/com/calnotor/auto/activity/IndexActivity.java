package com.calnotor.auto.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.DelayedStartTask;
import app.callbacks.IndexAppCallback;
import app.callbacks.IndexAppDialogListener;
import app.callbacks.IndexAppSelectCallback;
import app.callbacks.IndexCallbackAdapter;
import app.callbacks.IndexDialogListener;
import app.callbacks.DispatchRunnable2;
import app.callbacks.IndexPageChangeListener;
import app.callbacks.IndexPagerRunnable;
import app.callbacks.IndexStartRunnable;
import app.callbacks.IndexUiPostRunnable;
import app.launcher.ui.FragmentPageAdapter;
import com.calnotor.auto.uid.R;
import app.core.AlbumArtLoader;
import app.core.AppHelper;
import app.core.CacheManager;
import app.core.TravelTracker;
import app.core.DialogHelper;
import app.core.FloatWindowManager;
import app.core.MapNavigator;
import app.core.WeatherLocationManager;
import app.dialog2.AppChooseDialog;
import app.dialog2.AppChooserView;
import app.dialog2.BackupDialog;
import app.dialog2.IconPickerDialog;
import app.dialog2.PrivacyAgreementDialog;
import app.dialog2.QuickAppDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.dialog2.ProgressSumView;
import app.dialog2.WidgetChooseDialog;
import app.dialog2.WidgetChooserView;
import app.dialog2.WidgetSortDialog;
import app.home.AppListFragment;
import app.home.HomeFragment;
import app.home.HomeFragment3;
import app.home.MusicFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import inflater.CustomViewFactory;
import inflater.TintManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.service.AutoTaskService;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.NavigationBarBottom;
import com.calnotor.auto.widget.StatusBar;
import com.calnotor.auto.widget.VideoWallpaper;
import com.calnotor.auto.widget.WeatherWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen activity. Its state lives in public fields so that helper classes and posted tasks
 * in this package can read and change it.
 */
public class IndexActivity
        extends BaseActivity {
    /**
     * These fields are static, so one value is shared across the process rather than held per
     * activity object.
     */
    public static WeatherWidget weatherWidget;
    public static IndexActivity instance;
    public static Configuration currentConfiguration;
    public static VideoWallpaper videoWallpaper;
    /** Set while a day/night change delayed by "theme_change_timeout" is applied. */
    public static boolean carModeDelayed;

    public QuickAppDialog quickAppDialog;
    public AppChooseDialog appChooseDialog;
    public IconPickerDialog iconPickerDialog;
    public SelectDialog selectDialog;
    public SliderDialog sliderDialog;
    public WidgetChooseDialog widgetChooseDialog;
    public NavigationBar navigationBar;
    public HomeFragment homeFragment;
    public AppListFragment appListFragment;
    public HomeFragment3 homeFragment3;
    public MusicFragment musicFragment;
    public LinearLayout contentLayout;
    /** Over the wallpaper, behind the pages: the (blurred) music cover wallpaper. */
    public LinearLayout musicWallpaperLayout;
    public ArrayList quickAppList;
    public ViewStub stubView;
    public List<AppInfo> installedApps;
    public List<AppInfo> hiddenApps;
    public NavigationBarBottom bottomNavigationBar;
    public ArrayList pageList;
    public ImageView wallpaperView;
    public View overlayView;
    public ConstraintLayout backgroundLayout;
    public UiModeManager uiModeManager;
    public ViewPager2 mainPager;
    public ViewPager2 bottomPager;
    public Handler mainHandler;
    public Bitmap currentBitmap;
    public Runnable refreshRunnable;
    public StatusBar statusBar;
    public Runnable updateRunnable;
    public BackupDialog backupDialog;
    public ProgressSumView progressSumView;
    public WidgetSortDialog widgetSortDialog;
    public LinearLayout topContainer;
    public AppChooserView appChooserView;
    public WidgetChooserView widgetChooserView;

    public int defaultWallpaperResId = com.calnotor.auto.uid.R.mipmap.wallpaper;
    public float alpha = 0.0F;
    public boolean isFocused = false;
    public boolean isPaused = false;
    public boolean isBlurred = false;
    public String appTag = "MYmcar";
    public boolean isVisible = true;
    public boolean isFirstLaunch = true;
    public String lastQuery = "";
    public boolean isMusicPlaying = false;
    public boolean isCarModeOn = true;
    /**
     * Starts at -1, which no real orientation value takes, so the first change always differs from
     * it.
     */
    public int lastOrientation = -1;
    public int lastState = -1;
    public String fromAction = "fromaction";
    public String fromPackage = "frompackage";
    public boolean isNavigating = false;
    public boolean isWallpaperEnabled = true;
    public Boolean defaultFlag = Boolean.FALSE;
    public boolean isSwitchingWallpaper = false;
    public DisplayImageOptions imageOptions;
    public boolean isWeatherLoaded;
    public boolean isMusicLoaded;
    public Bitmap cachedBitmap;
    public Long lastTime;
    public Handler hideHandler;
    public int currentMode;
    public int pageIndex;
    public int selectedIndex;
    public int scrollOffset;
    public ContentObserver wallpaperObserver;
    public ContentObserver musicObserver;
    public boolean lastSystemMusicPlaying;
    public boolean shouldAutoLoadMusic;
    public ContentObserver settingsObserver;
    public int retryCount;
    public int lastPage;
    public Long lastUpdateTime;
    public boolean isRegistered;
    public String[] requiredPermissions;
    public LinearLayout statusBarLayout;
    public LinearLayout navigationBarLayout;
    public LinearLayout bottomNavigationLayout;
    public int screenWidth;
    /** Car-model widgets on the pages, told of speed changes. */
    public ArrayList widgets;
    public boolean isRecycledNeeded;
    public boolean applyMusicBackground;
    public boolean busy;
    public boolean needRefresh;
    public boolean dashChanged;
    public boolean lrcDashboardChanged;
    public boolean initBindings;
    /** "show_navigation_bottom": the bottom bar is part of the layout. */
    public boolean showBottomNavigation;

    public IndexActivity() {
        // Image options for music covers: cached in memory, with the same placeholder image for a
        // missing URI and for a failed load.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(false);
        builder.cacheInMemory(true);
        builder.showImageForEmptyUri(com.calnotor.auto.uid.R.mipmap.img_defalut_music_cd);
        builder.showImageOnFail(com.calnotor.auto.uid.R.mipmap.img_defalut_music_cd);
        imageOptions = builder.build();

        isWeatherLoaded = false;
        isMusicLoaded = false;
        cachedBitmap = null;
        lastTime = 0L;
        hideHandler = null;
        currentMode = 0;
        pageIndex = 0;
        // Selection and page markers start at -1, which no list or page index can take.
        selectedIndex = -1;
        scrollOffset = 0;
        // new Handler() with no argument binds to the looper of the constructing thread, so these
        // observers get onChange on that thread.
        wallpaperObserver = new ContentObserver(new Handler()) {
            /** The system's day/night ("ui_night_mode") changed: followed when theme_type is "system". */
            @Override
            public final void onChange(boolean selfChange) {
                if (CacheManager.getValue("theme_type", "amap").equals("system")) {
                    setCarMode((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                            || Settings.Secure.getInt(getContentResolver(), "ui_night_mode", 1) == 2);
                }
            }
        };
        musicObserver = new ContentObserver(new Handler()) {
            /** The media library changed: the music state and its cover wallpaper are read again. */
            @Override
            public final void onChange(boolean selfChange, Uri uri) {
                updateMusicState();
            }
        };
        lastSystemMusicPlaying = false;
        shouldAutoLoadMusic = false;
        settingsObserver = new ContentObserver(new Handler()) {
            /**
             * The screen brightness changed: with theme_type "screen" or "screenlight", below the
             * threshold "theme_screen_light" (default 125) is night.
             */
            @Override
            public final void onChange(boolean selfChange, Uri uri) {
                String type = CacheManager.getValue("theme_type", "amap");
                if (type.equals("screen") || type.equals("screenlight")) {
                    int light = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
                    setCarMode(light < Integer.parseInt(CacheManager.getValue("theme_screen_light", "125")));
                }
            }
        };
        retryCount = 0;
        lastPage = -1;
        lastUpdateTime = 0L;
        isRegistered = false;
        // Includes special-access permissions such as MANAGE_EXTERNAL_STORAGE and WRITE_SETTINGS,
        // which the normal runtime permission dialog cannot grant.
        requiredPermissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.SET_WALLPAPER_HINTS,
                Manifest.permission.SET_WALLPAPER,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH
        };
    }

    /**
     * Asks for confirmation before removing the app from the quick list. The button choice goes to
     * IndexAppDialogListener.
     */
    public static void showRemoveFromQuickList(IndexActivity context, AppInfo appInfo) {
        DialogHelper.showChoiceDialog(context, "\u63d0\u793a", "\u662f\u5426\u79fb\u51fa\u5e38\u7528\u5e94\u7528\u5217\u8868\uff1f",
                new String[]{"\u53d6\u6d88", "\u7acb\u5373\u79fb\u51fa"}, new IndexAppDialogListener(context, appInfo));
    }

    /**
     * Action "1" marks a music wallpaper. In that case the float window is paused around the
     * change and the wallpaper key is cached. Every exception is swallowed, including a null
     * bitmap, layout or action, so callers get no failure signal.
     */
    public static void showBannerBitmap(Bitmap bitmap, LinearLayout layout, IndexActivity context, String action, String packageName) {
        try {
            // A recycled bitmap cannot be drawn, so return before touching the layout.
            if (bitmap.isRecycled()) {
                return;
            }
            if (action.equals("1") && App.isFloatWindowShowing) {
                try {
                    FloatWindowManager.getInstance(context).pause();
                } catch (Exception e) {
                }
            }
            if (!bitmap.isRecycled()) {
                layout.setBackground(new BitmapDrawable(bitmap));
            }
            // The layout is shown for every action, not only "1".
            layout.setVisibility(View.VISIBLE);
            if (action.equals("1")) {
                // For example, package "com.x" is stored as "music_com.x".
                CacheManager.putValue("cur_wallpaper_music", "music_" + packageName);
            }
            if (!action.equals("1")) {
                return;
            }
            // Resume only runs when the float window is showing at this check, matching the
            // condition for the pause above.
            if (!App.isFloatWindowShowing) {
                return;
            }
            FloatWindowManager.getInstance(context).resume();
        } catch (Exception e) {
        }
    }

    /**
     * appInfo.app_desc is used as the class name of the component to start. isLaunchingApp is set
     * before the launch call.
     */
    public static void openFromAppList(IndexActivity context, AppInfo appInfo, String packageName) {
        App.isLaunchingApp = true;
        HashMap map = new HashMap<>();
        map.put("fromaction", "applist");
        AppHelper.launchComponent(context, new ComponentName(packageName, appInfo.app_desc), map);
    }

    /**
     * Sends the same "fromaction" extra as openFromAppList.
     */
    public static void openFromQuickList(IndexActivity context, AppInfo appInfo, String packageName) {
        App.isLaunchingApp = true;
        HashMap map = new HashMap<>();
        map.put("fromaction", "applist");
        AppHelper.launchComponent(context, new ComponentName(packageName, appInfo.app_desc), map);
    }

    /**
     * Runs the same steps as showBannerBitmap, with the same swallowing of exceptions.
     */
    public static void showThumbnailBitmap(Bitmap bitmap, LinearLayout layout, IndexActivity context, String action, String packageName) {
        try {
            if (bitmap.isRecycled()) {
                return;
            }
            if (action.equals("1") && App.isFloatWindowShowing) {
                try {
                    FloatWindowManager.getInstance(context).pause();
                } catch (Exception e) {
                }
            }
            if (!bitmap.isRecycled()) {
                layout.setBackground(new BitmapDrawable(bitmap));
            }
            layout.setVisibility(View.VISIBLE);
            if (action.equals("1")) {
                CacheManager.putValue("cur_wallpaper_music", "music_" + packageName);
            }
            if (!action.equals("1")) {
                return;
            }
            if (!App.isFloatWindowShowing) {
                return;
            }
            FloatWindowManager.getInstance(context).resume();
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the wallpaper. When an earlier bitmap exists, that bitmap is pinned as the background
     * while the new one cross-fades in, and a 2-second timer is restarted.
     */
    public static void setWallpaperBitmap(IndexActivity activity, Bitmap bitmap) {
        Bitmap previousBitmap = activity.cachedBitmap;
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            Handler handler = activity.hideHandler;
            if (handler != null) {
                try {
                    // Passing null removes every pending callback on this handler, so only the
                    // newest timer survives repeated calls.
                    handler.removeCallbacksAndMessages(null);
                    activity.hideHandler = null;
                } catch (Exception e) {
                }
            }
            // keep the previous wallpaper as background while the new one fades in
            try {
                if (!activity.cachedBitmap.isRecycled()) {
                    activity.backgroundLayout.setBackground(new BitmapDrawable(activity.cachedBitmap));
                }
            } catch (Exception e) {
            }
            (activity.hideHandler = new Handler()).postDelayed(new IndexUiPostRunnable(activity), 2000L);
        }
        try {
            if (bitmap.isRecycled()) {
                return;
            }
            // On the first load there is nothing to fade from, so the bitmap is shown directly.
            if (activity.cachedBitmap == null) {
                Glide.with(App.getContext()).load(bitmap).into(activity.wallpaperView);
            } else {
                RequestBuilder<Drawable> request = Glide.with(App.getContext()).load(bitmap);
                DrawableTransitionOptions options = new DrawableTransitionOptions();
                options.crossFade();
                request.transition(options);
                request.into(activity.wallpaperView);
            }
            // cachedBitmap changes only when the load request was issued. On an exception the old
            // bitmap stays the reference for the next swap.
            activity.cachedBitmap = bitmap;
            System.gc();
        } catch (IllegalStateException e) {
            activity.resetWallpaper();
            return;
        } catch (Exception e) {
            return;
        }
        // The float window is refreshed only after a successful swap.
        try {
            FloatWindowManager.getInstance(activity).update();
        } catch (Exception e) {
        }
    }

    /**
     * Only DialogInterface.BUTTON_POSITIVE acts; any other button leaves the list unchanged.
     */
    public static void onAppDialogClick(IndexActivity context, AppInfo appInfo, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Wrapping both the list and the package in commas matches whole entries only, so
            // removing "b" leaves "ab" intact. For example, "a,b,c" becomes ",a,b,c,", then
            // ",a,c,", then "a,c".
            String list = new StringBuilder(",").append(CacheManager.getString2("quick_app_list")).append(",").toString()
                    .replace(new StringBuilder(",").append(appInfo.getApp_packname()).append(",").toString(),
                    ",").replaceAll(",,", ",");
            // Strip the wrapping commas again. Removing the only entry, "a", leaves "," and then
            // stores "".
            if (list.startsWith(",")) {
                list = list.substring(1);
            }
            CacheManager.putValue("quick_app_list", list.endsWith(",") ? list.substring(0, list.length() - 1) : list);
            Toast.makeText(context, "\u79fb\u51fa\u6210\u529f", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the app name inside the message. The listener receives the package name, not the
     * AppInfo.
     */
    public static void showRestoreHiddenApp(IndexActivity context, AppInfo appInfo, String packageName) {
        DialogHelper.showChoiceDialog(context, "\u63d0\u793a",
                new StringBuilder().append("\u662f\u5426\u6062\u590d\u663e\u793a\u3010").append(appInfo.app_name)
                        .append("\u3011\uff1f").toString(),
                new String[]{"\u53d6\u6d88", "\u7acb\u5373\u6062\u590d"}, new IndexDialogListener(context, packageName));
    }

    public static native void reset();

    public static IndexActivity getInstance() {
        return instance;
    }

    public static native void onAppSelected(IndexActivity context, String packageName, int index);

    public static native void launchApp(AppInfo appInfo);

    public static native void refreshUi(IndexActivity index);

    /** After an answer to a permission request (code 1000001), asks for the next one still missing. */
    public static void onPermissionResult(IndexActivity app, String[] permissions, int requestCode) {
        if (requestCode == 1000001) {
            app.checkPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionResult(this, permissions, requestCode);
    }

    /**
     * Day (false) or night (true): App.isSyncing, the system's UI mode while car mode is on, the
     * map and the system when chosen ("switch_theme_light_to_map", "switch_theme_light_to_system",
     * 1 day and 2 night), then the skinned views are tinted again and the wallpaper of the mode
     * shows.
     */
    public static void setCarMode(boolean enable) {
        // "theme_change_timeout": the change comes "theme_change_time" seconds later.
        long delay = CacheManager.getString2("theme_change_timeout").equals("1") ? Long.parseLong(CacheManager.getValue("theme_change_time", "0")) * 1000L : 0L;
        if (delay > 0L && !carModeDelayed) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                carModeDelayed = true;
                setCarMode(enable);
                carModeDelayed = false;
            }, delay);
            return;
        }
        App.isSyncing = enable;
        IndexActivity activity = instance;
        if (activity == null) {
            return;
        }
        try {
            if (activity.isCarModeOn && activity.uiModeManager != null) {
                activity.uiModeManager.setNightMode(enable ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
            }
        } catch (Exception e) {
        }
        if (CacheManager.getStringValue("switch_theme_light_to_map").equals("1")) {
            MapNavigator.sendDayNightMode(enable ? 2 : 1, CacheManager.getString2("binding_map_app_packname"));
        }
        if (CacheManager.getStringValue("switch_theme_light_to_system").equals("1")) {
            try {
                Settings.Secure.putInt(activity.getContentResolver(), "ui_night_mode", enable ? 2 : 1);
            } catch (Exception e) {
            }
        }
        TintManager.getInstance().refreshAll();
        activity.refreshWallpaper();
        activity.refreshBackground();
    }

    /**
     * A fixed day/night choice ("theme_type" "day" 浅色模式, "night" 深色模式) applies at once, and
     * 日出日落 ("date") the sun's.
     */
    public static void applyThemeType() {
        String type = CacheManager.getValue("theme_type", "amap");
        if (type.equals("day") || type.equals("night")) {
            setCarMode(type.equals("night"));
        } else if (type.equals("date")) {
            setCarMode(app.core.SolarTimeUtils.isNight());
        }
    }

    public static native void updateWallpaperBitmap(IndexActivity activity, Bitmap bitmap);

    public static native void clearCache();

    public final native void dismissDialogs();

    /** The system status bar shown or not; edgeToEdge: the pages reach under it. */
    public final void setStatusVisibility(boolean statusVisible, boolean edgeToEdge) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        decor.setSystemUiVisibility(flags | (statusVisible ? 0 : View.SYSTEM_UI_FLAG_FULLSCREEN) | (edgeToEdge ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0));
        if (statusVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final native void onNewAction(String action);

    public final native void setFullScreen(boolean fullscreen);

    /** Reads the saved home-screen choices. */
    public final void loadSettings() {
        isWallpaperEnabled = !App.wallpaperDisabled;
        // 横屏显示: the launcher keeps to landscape; 隐藏后台任务: its task stays out of the recent apps.
        setRequestedOrientation(CacheManager.getStringValue("switch_landscape").equals("1") ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        for (ActivityManager.AppTask task : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks()) {
            task.setExcludeFromRecents(CacheManager.getStringValue("switch_hide_task").equals("1"));
        }
        // The bottom bar is shown only when chosen ("show_navigation_bottom", layout 11; on the
        // new home "new_home_show_navigation_bottom"); the side bar unless its style is "close".
        showBottomNavigation = CacheManager.getStringOrDefault(!CacheManager.getString2("switch_new_home").equals("0") ? "new_home_show_navigation_bottom" : "show_navigation_bottom", "0").equals("1");
        bottomNavigationLayout.setVisibility(showBottomNavigation ? View.VISIBLE : View.GONE);
        navigationBarLayout.setVisibility(CacheManager.getStringValue("navi_bar_style").equals("close") ? View.GONE : View.VISIBLE);
        applyMusicBackground = CacheManager.getStringValue("switch_main_music_bg_img").equals("1");
        backgroundLayout.setPadding(Integer.parseInt(CacheManager.getValue("window_padding_left", "0")), Integer.parseInt(CacheManager.getValue("window_padding_top", "0")),
                Integer.parseInt(CacheManager.getValue("window_padding_right", "0")), Integer.parseInt(CacheManager.getValue("window_padding_bottom", "0")));
        // "statusbar_style": "" the launcher's own bar; "system…" the system's, transparent or
        // translucent, over the pages or ("_padding", 不下沉) above them; "hidden" none.
        String statusStyle = CacheManager.getString2("statusbar_style");
        statusBarLayout.setVisibility(statusStyle.equals("") ? View.VISIBLE : View.GONE);
        getWindow().setStatusBarColor(statusStyle.contains("translucent") ? 0x66000000 : Color.TRANSPARENT);
        setStatusVisibility(statusStyle.startsWith("system"), !statusStyle.endsWith("_padding"));
        if (CacheManager.getString2("show_navi_system_bar").equals("1")) {
            showNavigation();
        } else {
            hideNavigation();
        }
    }

    public final native void setupNavigation();

    public final QuickAppDialog getQuickAppDialog() {
        if (quickAppDialog == null) {
            quickAppDialog = new QuickAppDialog(this);
            topContainer.addView(quickAppDialog);
        }
        return quickAppDialog;
    }

    public final AppChooseDialog getAppChooseDialog() {
        if (appChooseDialog == null) {
            appChooseDialog = new AppChooseDialog(this);
            topContainer.addView(appChooseDialog);
        }
        return appChooseDialog;
    }

    public final ProgressSumView getProgressSumView() {
        if (progressSumView == null) {
            progressSumView = new ProgressSumView(this);
            topContainer.addView(progressSumView);
        }
        return progressSumView;
    }

    public final SliderDialog getSliderDialog() {
        if (sliderDialog == null) {
            sliderDialog = new SliderDialog(this);
            topContainer.addView(sliderDialog);
        }
        return sliderDialog;
    }

    public final IconPickerDialog getIconPicker() {
        if (iconPickerDialog == null) {
            iconPickerDialog = new IconPickerDialog(this);
            topContainer.addView(iconPickerDialog);
        }
        return iconPickerDialog;
    }

    public final SelectDialog getSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this);
            topContainer.addView(selectDialog);
        }
        return selectDialog;
    }

    public final AppChooserView getAppChooser() {
        if (appChooserView == null) {
            appChooserView = new AppChooserView(this);
            topContainer.addView(appChooserView);
        }
        return appChooserView;
    }

    public final WidgetSortDialog getWidgetSortDialog() {
        if (widgetSortDialog == null) {
            widgetSortDialog = new WidgetSortDialog(this);
            topContainer.addView(widgetSortDialog);
        }
        return widgetSortDialog;
    }

    public final BackupDialog getBackupDialog() {
        if (backupDialog == null) {
            backupDialog = new BackupDialog(this);
            topContainer.addView(backupDialog);
        }
        return backupDialog;
    }

    public final WidgetChooserView getWidgetChooserView() {
        if (widgetChooserView == null) {
            widgetChooserView = new WidgetChooserView(this);
            topContainer.addView(widgetChooserView);
        }
        return widgetChooserView;
    }

    public final WidgetChooseDialog getWidgetChooseDialog() {
        if (widgetChooseDialog == null) {
            widgetChooseDialog = new WidgetChooseDialog(this);
            topContainer.addView(widgetChooseDialog);
        }
        return widgetChooseDialog;
    }

    public final native void hideStatusBar();

    /** The system navigation bar shows ("show_navi_system_bar"). */
    public final void showNavigation() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    /** The system navigation bar hides; a swipe from the edge shows it for a moment. */
    public final void hideNavigation() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final native void updatePagePosition(int position, int offset);

    public final native void showRestore();

    /** Asks for the weather of the last place again while a weather widget shows. */
    public final void refreshWeather() {
        if (weatherWidget != null) {
            WeatherLocationManager.getInstance().refresh(Boolean.FALSE);
            isWeatherLoaded = true;
        }
    }

    /** Shows or hides the float lyric/music window while the home page is on screen. */
    public final void setMusicVisible(boolean visible) {
        App.floatWidgetsHidden = !visible;
    }

    /**
     * Shows the picked wallpaper ("default_bg_uri", or "default_bg_uri_night" in night mode when
     * one is set), else the built-in one.
     */
    public final void loadWallpaper() {
        if (!isWallpaperEnabled || wallpaperView == null) {
            return;
        }
        // "show_system_wallpaper": the system draws its own wallpaper behind the window.
        if (CacheManager.getString2("show_system_wallpaper").equals("1")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wallpaperView.setImageDrawable(null);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        String uri = App.isSyncing ? CacheManager.getString2("default_bg_uri_night") : "";
        if (uri.equals("")) {
            uri = CacheManager.getString2("default_bg_uri");
        }
        if (uri.equals("")) {
            wallpaperView.setImageResource(defaultWallpaperResId);
        } else {
            Glide.with(App.getContext()).load(uri).error(defaultWallpaperResId).into(wallpaperView);
        }
    }

    public final native void loadMusicCover();

    /**
     * The video wallpaper ("video_wallpaper", a comma-separated list) in place of the stub behind
     * the pages; an empty list takes it away again.
     */
    public final void startVideoWallpaper() {
        // Play type "video" plays it here; any other leaves it to the system's live wallpaper.
        boolean wanted = isWallpaperEnabled && !CacheManager.getString2("video_wallpaper").equals("")
                && CacheManager.getString2("video_wallpaper_playtype").equals("video");
        if (videoWallpaper != null && videoWallpaper.getParent() != null) {
            ((ViewGroup) videoWallpaper.getParent()).removeView(videoWallpaper);
            videoWallpaper = null;
        }
        if (!wanted || stubView == null || stubView.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) stubView.getParent();
        VideoWallpaper video = new VideoWallpaper(this, null);
        parent.addView(video, parent.indexOfChild(stubView), stubView.getLayoutParams());
    }

    /**
     * The launcher's own entries (class name "system", see AppHelper.getAppList): 全部应用 shows the
     * app list page, 设置 the settings, 常用应用 and 隐藏应用 the quick dialog in that mode. Any
     * other component is started by AppHelper.launchComponent.
     */
    public final void startComponent(Context context, ComponentName componentName, HashMap hashMap) {
        String packageName = componentName.getPackageName();
        if (!componentName.getClassName().equals("system")) {
            AppHelper.launchComponent(context, componentName, hashMap);
        } else if (packageName.equals("allapp")) {
            switchMode(1);
        } else if (packageName.equals("set")) {
            startActivityForResult(new Intent(this, SetActivity.class), 20001);
        } else if (packageName.equals("quick_app") || packageName.equals("hidden_app")) {
            QuickAppDialog dialog = getQuickAppDialog();
            dialog.setOnChooseLis(new IndexAppSelectCallback(this));
            dialog.setOnLongChooseLis(new IndexAppCallback(this));
            dialog.show(packageName);
        }
    }

    public final native void resetWallpaper();

    public final native void setBlurEnabled(boolean enable);

    /** The cover wallpaper follows the playing track's cover. */
    public final void updateMusicState() {
        setMusicWallpaper(AlbumArtLoader.getInstance().currentUrl);
    }

    /**
     * The wallpaper settings were reset (a video wallpaper was picked): the static picture goes
     * (pending fade, cached bitmap, picture and background) and what the settings now say shows.
     * The system wallpaper, which the user may just have chosen, stays.
     */
    @Override
    public final void clearWallpaper() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
        if (wallpaperView != null) {
            Glide.with(App.getContext()).clear(wallpaperView);
        }
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(null);
        }
        refreshWallpaper();
        startVideoWallpaper();
    }

    /** The weather widget shows what was fetched last. */
    public final void updateWeather() {
        if (weatherWidget != null) {
            weatherWidget.showClockAndWeather();
        }
    }

    /** A video chosen as wallpaper (mode "1" adds it to the list, else it replaces it). */
    public final void loadVideoWallpaper(Uri mediaPath, String mode) {
        String list = CacheManager.getString2("video_wallpaper");
        String path = mediaPath.toString();
        CacheManager.putValue("video_wallpaper", mode.equals("1") && !list.equals("") ? list + "," + path : path);
        startVideoWallpaper();
    }

    public final native void updateBackground();

    public final native void replaceFragment(FragmentTransaction transaction, Fragment fragment, String tag, int containerId);

    public final native void onSettingsChanged();

    public final void unregisterReceivers() {
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception e) {
        }
        getContentResolver().unregisterContentObserver(wallpaperObserver);
        getContentResolver().unregisterContentObserver(musicObserver);
        getContentResolver().unregisterContentObserver(settingsObserver);
    }

    /** An app was installed, replaced or removed: the app lists are read again. */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CacheManager.putValue("refresh_index_app", "1");
            installedApps = new ArrayList<>();
            hiddenApps = new ArrayList<>();
            if (appListFragment != null && appListFragment.isResumed()) {
                CacheManager.putValue("refresh_index_app", "");
                appListFragment.new AppLoader().start();
            }
        }
    };

    public final void setWeatherVisible(boolean visible) {
        if (weatherWidget != null) {
            weatherWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final native void setMusicState(boolean playing);

    /** Package changes, and the observers of day/night, brightness and the media library. */
    public final void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("ui_night_mode"), false, wallpaperObserver);
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, musicObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, settingsObserver);
    }

    public final native void onActionReceived(String action);

    /** Binds the views of activity_index. */
    public final void initViews() {
        backgroundLayout = findViewById(R.id.index_background);
        wallpaperView = findViewById(R.id.iv_wallpaper);
        overlayView = findViewById(R.id.view_overlay);
        mainPager = findViewById(R.id.main_pager);
        stubView = findViewById(R.id.stub_video_wallpaper);
        topContainer = findViewById(R.id.ll_top_container);
        contentLayout = findViewById(R.id.ll_content_cover);
        musicWallpaperLayout = findViewById(R.id.ll_music_wallpaper);
        statusBarLayout = findViewById(R.id.ll_status_bar);
        navigationBarLayout = findViewById(R.id.ll_navigation_bar);
        bottomNavigationLayout = findViewById(R.id.ll_navigation_bottom);
    }

    /** The app lists the pages share: the launchable apps and the hidden ones. */
    public final void initData() {
        mainHandler = new Handler(Looper.getMainLooper());
        uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        installedApps = new ArrayList<>();
        hiddenApps = new ArrayList<>();
        quickAppList = new ArrayList();
        widgets = new ArrayList();
    }

    public final native void setFocusState(boolean isFocused);

    /** Back from the settings (20001): the home-screen choices are read again. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20001) {
            loadSettings();
            refreshWallpaper();
        }
    }

    @Override
    /** Back never leaves the launcher: BackButtonHandler switches pages per "switch_back_button_listen". */
    public final void onBackPressed() {
        mainHandler.post(new BackButtonHandler(this, false));
    }

    /** Home while the launcher is in front: the action chosen for the Home key ("switch_home_button_listen"). */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isFocused && intent.hasCategory(Intent.CATEGORY_HOME)) {
            mainHandler.post(new BackButtonHandler(this, true));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentConfiguration = new Configuration(newConfig);
        lastOrientation = newConfig.orientation;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views inflated for the home screen register with TintManager, so a skin or day/night
        // change (refreshAll) tints them again.
        getLayoutInflater().setFactory2(new CustomViewFactory());
        super.onCreate(savedInstanceState);
        instance = this;
        currentConfiguration = new Configuration(getResources().getConfiguration());
        lastOrientation = currentConfiguration.orientation;
        setContentView(R.layout.activity_index);
        initViews();
        initData();
        loadSettings();
        initWallpaper();
        initStatusBar();
        initNavigationBar();
        initWidgets();
        registerReceivers();
        applyThemeType();
        startFragment(false);
        checkPermissions();
        // The float service holds the key log, tyre sources and light polling; its floats show
        // only as their switches say.
        AppHelper.startFloatService(this);
        // 桌面启动: the tasks of the launcher's start; the task service then stays up for the
        // triggers reported through AppHelper.trackEvent.
        startService(new Intent(this, AutoTaskService.class).putExtra(AutoTaskService.EXTRA_TRIGGER, "desk_start"));
        // The privacy agreement and the other late work come once the home screen shows.
        mainHandler.postDelayed(new DelayedStartTask(this), 3000L);
    }

    @Override
    public final void onDestroy() {
        unregisterReceivers();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        App.homeVisible = false;
        // The floats that show only off the launcher (side button, traffic light) follow.
        if (FloatButtonService.instance != null) {
            FloatButtonService.instance.refreshButtons();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        instance = this;
        App.homeVisible = true;
        if (FloatButtonService.instance != null) {
            FloatButtonService.instance.refreshButtons();
        }
        // isPaused: a setting that needs the desktop rebuilt was saved; isRegistered: the home
        // page's widgets changed.
        if (isPaused) {
            isPaused = false;
            reloadDesktop();
        }
        if (isRegistered) {
            isRegistered = false;
            refreshContent();
        }
        updateWeather();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        isFocused = hasFocus;
    }

    /** Asks, one after the other, for the run-time permissions not granted yet (code 1000001). */
    public final void checkPermissions() {
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (checkSelfPermission(requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mainHandler.post(new IntUpdateTask(this, i));
                return;
            }
        }
        // All granted: the travel log, speed and weather follow the location from here on.
        TravelTracker.getInstance(this).startLocationUpdates();
    }

    public final native void updateMusicItem(String musicInfo, boolean shouldTest);

    /**
     * The wallpaper again after the wallpaper settings changed: uri when given (mode "1" a music
     * wallpaper), else the saved one; the video wallpaper follows its setting.
     */
    public final void applyWallpaper(Uri uri, String mode) {
        startVideoWallpaper();
        if (uri == null) {
            refreshWallpaper();
            return;
        }
        ImageLoader.getInstance().loadImage(uri.toString(), imageOptions, new WallpaperLoadCallback(musicWallpaperLayout, this, mode, uri.toString()));
    }

    public final native void startRefresh();

    public final native void onPageChanged(int position);

    /**
     * Fills the main pager: [music], home, app list (the music page is left out when
     * isMusicPlaying), then selects the page of App.mode and lifts the start cover.
     */
    public final void startFragment(boolean shouldRefresh) {
        pageList = new ArrayList<Fragment>();
        // "close": the big music page left of home is switched off.
        isMusicPlaying = CacheManager.getString2("music_click_jump").equals("close");
        if (!isMusicPlaying) {
            musicFragment = new MusicFragment();
            pageList.add(musicFragment);
        }
        // "switch_new_home" "0" (new home off in the settings): the activity-view desktop
        // (HomeFragment3, laid out per "home_layout_way") instead of the home pager.
        isRecycledNeeded = CacheManager.getString2("switch_new_home").equals("0");
        if (isRecycledNeeded) {
            homeFragment3 = new HomeFragment3();
            pageList.add(homeFragment3);
        } else {
            homeFragment = new HomeFragment();
            pageList.add(homeFragment);
        }
        appListFragment = new AppListFragment();
        pageList.add(appListFragment);
        mainPager.setOffscreenPageLimit(pageList.size());
        mainPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), getLifecycle(), pageList));
        // "start_home_default" "music…": the launcher opens on the music page.
        if (!isMusicPlaying && CacheManager.getString2("start_home_default").startsWith("music")) {
            App.mode = 3;
        }
        // The page of App.mode before the first layout, so the pager never reports page 0 first.
        new IndexPagerRunnable(this).run();
        mainPager.registerOnPageChangeCallback(new IndexPageChangeListener(this));
        mainPager.post(new IndexPagerRunnable(this));
        mainPager.post(new IndexStartRunnable(this));
        App.getInstance().dataStore.setLoaded(true);
    }

    /**
     * The cover of the playing track (name: its uri), blurred, as the wallpaper when
     * "switch_main_music_bg_img" is on; "cur_wallpaper_music" remembers which cover shows.
     */
    public final void setMusicWallpaper(String name) {
        if (!applyMusicBackground || name == null || name.equals("")
                || CacheManager.getString2("cur_wallpaper_music").equals("music_" + name)) {
            return;
        }
        ImageLoader.getInstance().loadImage(name, imageOptions, new WallpaperLoadCallback(musicWallpaperLayout, this, "1", name));
    }

    public final native void stopRefresh();

    public final native void setNavigating(boolean navigating);

    public final native void setWallpaperEnabled(boolean isEnabled);

    public final void initNavigationBar() {
        navigationBar = new NavigationBar(this);
        // Full height: the bar's slots share the height of the side column.
        navigationBarLayout.addView(navigationBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bottomNavigationBar = new NavigationBarBottom(this);
        bottomNavigationLayout.addView(bottomNavigationBar);
    }

    public final void initStatusBar() {
        statusBar = new StatusBar(this);
        statusBarLayout.addView(statusBar);
    }

    /** Shows the saved wallpaper, or the built-in one. */
    public final void initWallpaper() {
        wallpaperView.setImageResource(defaultWallpaperResId);
        loadWallpaper();
    }

    /** The video wallpaper when one is chosen, and the weather of the widgets. */
    public final void initWidgets() {
        startVideoWallpaper();
        refreshWeather();
    }
    /** Selects the main-pager page of mode (App.mode values: 0 home, 1 app list, 3 music). */
    public final void switchMode(int mode) {
        App.mode = mode;
        new IndexPagerRunnable(this).run();
    }

    /** Goes to the home page. */
    public final void openHome(boolean smooth, boolean resetPages) {
        switchMode(0);
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Shown once the pager has its pages: the home page of App.mode. */
    public final void showIndex() {
        new IndexPagerRunnable(this).run();
    }

    public final void refreshHome() {
        if (homeFragment != null) {
            homeFragment.resumeLoading();
        }
        // The activity-view desktop, emptied for a new plugin order (ActionCallback), is laid out again.
        if (homeFragment3 != null && !homeFragment3.hasLoaded && homeFragment3.getView() != null) {
            homeFragment3.layoutPanels();
        }
    }

    public final void setNavigationVisible(boolean visible) {
        if (navigationBar != null) {
            navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateBottomBar(boolean visible) {
        if (bottomNavigationBar != null) {
            bottomNavigationBar.refresh();
        }
    }

    public final void updateTitle(String title, boolean show) {
        lastQuery = title;
    }

    /**
     * The side bar on the home pages, unless its style is "close": shown on the second home page,
     * hidden on the first.
     */
    public final void updateNavigationBar(boolean show) {
        if (!CacheManager.getStringValue("navi_bar_style").equals("close")) {
            navigationBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The bottom bar on the home pages, as updateNavigationBar. */
    public final void updateBottomNavigationBar(boolean show) {
        if (showBottomNavigation) {
            bottomNavigationLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The home pager moved to its first (false) or second (true) page. */
    public final void onHomePageChanged(boolean secondPage) {
        if (App.mode != 0) {
            return;
        }
        setWeatherVisible(secondPage);
        setMusicVisible(secondPage);
    }

    /** The home pager settled: the main pager may take swipes again. */
    public final void onPagerIdle() {
        mainPager.setUserInputEnabled(true);
        refreshBackground();
    }

    /** While the home pager is dragged, the main pager takes no swipes. */
    public final void onPagerDragging() {
        mainPager.setUserInputEnabled(false);
    }

    /** The bars' backgrounds after a page change. */
    public final void refreshBackground() {
        if (statusBar != null) {
            statusBar.refreshBackground();
        }
        if (bottomNavigationBar != null) {
            bottomNavigationBar.refreshBackground();
        }
    }

    /** The wallpaper of the page now showing: the music cover on the music page when chosen, else the saved one. */
    public final void updateWallpaper() {
        if (App.mode == 3 && applyMusicBackground && currentBitmap != null && !currentBitmap.isRecycled()) {
            return;
        }
        loadWallpaper();
    }

    /** The wallpaper settings changed. */
    public final void refreshWallpaper() {
        cachedBitmap = null;
        if (musicWallpaperLayout != null && !applyMusicBackground) {
            musicWallpaperLayout.setVisibility(View.GONE);
            CacheManager.putValue("cur_wallpaper_music", "");
        }
        loadWallpaper();
    }

    /** Refresh of the second home page (posted by IndexPageRefreshTask while it shows). */
    public final void refreshIndex() {
        refreshHome();
        refreshContent();
    }

    /** Rebuilds the bars and the home page after a layout setting changed. */
    public final void refreshLayout() {
        loadSettings();
        if (navigationBar != null) {
            navigationBar.refresh(this);
        }
        if (bottomNavigationBar != null) {
            bottomNavigationBar.refresh();
        }
        if (statusBar != null) {
            statusBar.refreshBackground();
        }
        refreshHome();
    }

    /** The widgets of the home page changed. */
    public final void refreshContent() {
        if (homeFragment != null) {
            homeFragment.refreshContent();
        }
    }

    /** Loads the desktop again: the app lists and the pages. */
    public final void reloadDesktop() {
        installedApps = new ArrayList<>();
        hiddenApps = new ArrayList<>();
        App.getInstance().dataStore.setLoaded(true);
        refreshLayout();
    }

    /** A left swipe past the last bar slot on the home pages opens the app list. */
    public final void showNextRecent() {
        switchMode(1);
    }

    /** Long press on the home screen: the desktop menu, whose entry opens the settings (result 20001). */
    public final void showMenu() {
        App.getInstance().isDebugMode = true;
        String[] items = {"\u684c\u9762\u8bbe\u7f6e"};
        DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(this, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                App.getInstance().isDebugMode = false;
                startActivityForResult(new Intent(IndexActivity.this, SetActivity.class), 20001);
            }
        })).show();
    }

    /** A long press on a navigation entry ("long"): the navigation bar's menu. */
    public final void handleNavigationAction(String action) {
        if ("long".equals(action)) {
            if (bottomNavigationBar != null && bottomNavigationLayout.getVisibility() == View.VISIBLE) {
                bottomNavigationBar.showMenu();
            } else {
                showMenu();
            }
        }
    }

    /** Long press on a home widget: widget edit mode. */
    public final void onWidgetLongClick() {
        if (homeFragment != null) {
            homeFragment.startLoading();
        }
    }

    /** A CarLife connection was reported by packageName: it becomes the app in the foreground. */
    public final void onCarlifeConnected(String packageName) {
        App.currentUrl = packageName;
        AppHelper.currentPackage = packageName;
    }

    /** The music cover ("default": the built-in cover) as the background of the music page. */
    public final void updateCover(String url, boolean animate) {
        // "switch_music_bg_img" is on unless "0".
        if (CacheManager.getString2("switch_music_bg_img").equals("0") || App.mode != 3) {
            return;
        }
        if (url.equals("default")) {
            loadWallpaper();
            return;
        }
        Glide.with(App.getContext()).load(url).into(wallpaperView);
    }

    /** A backup list request failed: message, when there is one, is shown. */
    public final void currentMode(String message) {
        if (message != null && !message.equals("")) {
            showMessage(message);
        }
    }

    /**
     * A new location fix: while a weather widget shows, the 15-minute window opens, so the
     * tracker's request for the fix's place (sent next) goes out.
     */
    public final void refreshLocation() {
        if (weatherWidget != null) {
            WeatherLocationManager.getInstance().lastRequestTime = 0L;
        }
    }

    /** Work left until after the home screen shows: the privacy agreement at first start. */
    public final void startDelayedTasks() {
        if (!CacheManager.getString2("agree_xieyi").equals("1")) {
            runOnUiThread(() -> {
                PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this);
                dialog.setOnChooseLis(new IndexCallbackAdapter(this, dialog));
                topContainer.addView(dialog);
                dialog.show();
            });
        }
    }

    /** Reloads the navigation bar of the running home screen (its layout changed). */
    public static void resetLayout() {
        IndexActivity activity = instance;
        if (activity != null) {
            activity.refreshLayout();
        }
    }

    /** Widget edit mode on (true) or off of the home page. */
    public static void setLoading(boolean loading) {
        IndexActivity activity = instance;
        if (activity == null || activity.homeFragment == null) {
            App.isLoading = loading;
            return;
        }
        if (loading) {
            activity.homeFragment.startLoading();
        } else {
            activity.homeFragment.stopLoading();
        }
    }

    /** The restore-hidden-app dialog: the positive button shows packageName in the app list again. */
    public static void onTagDialogClick(IndexActivity context, String packageName, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            CacheManager.putValue("hide_app_" + packageName, "");
            CacheManager.putValue("refresh_index_app", "1");
            context.installedApps = new ArrayList<>();
            context.hiddenApps = new ArrayList<>();
            Toast.makeText(context, "\u6062\u590d\u6210\u529f", Toast.LENGTH_LONG).show();
        }
    }

    /** A permission chosen from a list: it is asked for (code 1000001). */
    public static void onPermissionChosen(IndexActivity context, String[] permissions, int which) {
        if (which >= 0 && which < permissions.length) {
            ActivityCompat.requestPermissions(context, new String[]{permissions[which]}, 1000001);
        }
    }

    /** Back (or, homeKey, Home) handling posted by onBackPressed (onNewIntent); DispatchRunnable2 kind 0 does the switching. */
    public static final class BackButtonHandler implements Runnable {
        public final IndexActivity activity;
        public final boolean homeKey;

        public BackButtonHandler(IndexActivity activity, boolean homeKey) {
            this.activity = activity;
            this.homeKey = homeKey;
        }

        @Override
        public final void run() {
            activity.runOnUiThread(new DispatchRunnable2(0, this));
        }
    }
}
