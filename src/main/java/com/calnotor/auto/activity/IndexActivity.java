package com.calnotor.auto.activity;

import android.Manifest;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.IndexAppDialogListener;
import app.callbacks.IndexDialogListener;
import app.callbacks.IndexUiPostRunnable;
import app.core.AppHelper;
import app.core.CacheManager;
import utils.Constants;
import app.core.DialogHelper;
import app.core.FloatWindowManager;
import app.dialog2.AppChooseDialog;
import app.dialog2.AppChooserView;
import app.dialog2.BackupDialog;
import app.dialog2.IconPickerDialog;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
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
    public String fromAction = Constants.FROM_ACTION;
    public String fromPackage = Constants.FROM_PACKAGE;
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
            @Override
            public final native void onChange(boolean selfChange);
        };
        musicObserver = new ContentObserver(new Handler()) {
            @Override
            public final native void onChange(boolean selfChange, Uri uri);
        };
        lastSystemMusicPlaying = false;
        shouldAutoLoadMusic = false;
        settingsObserver = new ContentObserver(new Handler()) {
            @Override
            public final native void onChange(boolean selfChange, Uri uri);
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
    public static void setBackgroundBitmap(Bitmap bitmap, LinearLayout layout, IndexActivity context, String action, String packageName) {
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
     * Runs the same steps as setBackgroundBitmap, with the same swallowing of exceptions.
     */
    public static void setBackgroundBitmapSafe(Bitmap bitmap, LinearLayout layout, IndexActivity context, String action, String packageName) {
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
     * -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the list unchanged.
     */
    public static void onRemoveQuickAppResult(IndexActivity context, AppInfo appInfo, int which) {
        if (which == -1) {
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

    public static native IndexActivity getInstance();

    public static native void onAppSelected(IndexActivity context, String packageName, int index);

    public static native void launchApp(AppInfo appInfo);

    public static native void refreshUi(IndexActivity index);

    public static native void onPermissionResult(IndexActivity app, String[] permissions, int requestCode);

    public static native void setCarMode(boolean enable);

    public static native void updateWallpaperBitmap(IndexActivity activity, Bitmap bitmap);

    public static native void clearCache();

    public final native void dismissDialogs();

    public final native void setStatusVisibility(boolean statusVisible, boolean edgeToEdge);

    public final native void onNewAction(String action);

    public final native void setFullScreen(boolean fullscreen);

    public final native void loadSettings();

    public final native void setupNavigation();

    public final native QuickAppDialog getQuickAppDialog();

    public final native AppChooseDialog getAppChooseDialog();

    public final native ProgressSumView getProgressSumView();

    public final native SliderDialog getSliderDialog();

    public final native IconPickerDialog getIconPickerDialog();

    public final native WidgetChooserView getWidgetChooserView();

    public final native WidgetChooseDialog getWidgetChooseDialog();

    public final native void hideStatusBar();

    public final native void showNavigation();

    public final native void hideNavigation();

    public final native void updatePagePosition(int position, int offset);

    public final native void showRestore();

    public final native void refreshWeather();

    public final native void setMusicVisible(boolean visible);

    public final native void loadWallpaper();

    public final native void loadMusicCover();

    public final native void startVideoWallpaper();

    public final native void startComponent(Context context, ComponentName componentName, HashMap hashMap);

    public final native void resetWallpaper();

    public final native void setBlurEnabled(boolean enable);

    public final native void updateMusicState();

    @Override
    public final native void clearWallpaper();

    public final native void updateWeather();

    public final native void loadVideoWallpaper(Uri mediaPath, String mode);

    public final native void updateBackground();

    public final native void replaceFragment(FragmentTransaction transaction, Fragment fragment, String tag, int containerId);

    public final native void onSettingsChanged();

    public final native void unregisterReceivers();

    public final native void setWeatherVisible(boolean visible);

    public final native void setMusicState(boolean playing);

    public final native void registerReceivers();

    public final native void onActionReceived(String action);

    public final native void initViews();

    public final native void initData();

    public final native void setFocusState(boolean isFocused);

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public final native void onBackPressed();

    @Override
    public final native void onConfigurationChanged(Configuration newConfig);

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onDestroy();

    @Override
    public final native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public final native boolean onKeyUp(int keyCode, KeyEvent event);

    @Override
    public final native void onPause();

    @Override
    public final native void onResume();

    @Override
    public final native void onStop();

    @Override
    public final native void onWindowFocusChanged(boolean hasFocus);

    public final native void checkPermissions();

    public final native void updateMusicItem(String musicInfo, boolean shouldTest);

    public final native void applyWallpaper(String name);

    public final native void startRefresh();

    public final native void onPageChanged(int position);

    public final native void startFragment(boolean shouldRefresh);

    public final native void setMusicWallpaper(String name);

    public final native void stopRefresh();

    public final native void setNavigating(boolean navigating);

    public final native void setWallpaperEnabled(boolean isEnabled);

    public final native void initNavigationBar();

    public final native void initStatusBar();

    public final native void initWallpaper();

    public final native void initWidgets();
}
