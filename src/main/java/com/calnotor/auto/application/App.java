package com.calnotor.auto.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import app.core.CacheManager;
import app.core.CrashHandler;
import app.core.DensityScaler;
import inflater.SkinManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher's Application: process-wide state that the screens, widgets and services share
 * through static fields, and the start-up work (store, crash handler, density, skin engine).
 */
public class App extends Application {
    public static App instance;

    /** Main pager page: 0 home, 1 app list, 3 music. */
    public static int mode = 0;
    /** 0/1: map voice muted by the steering-wheel key. */
    public static int tabIndex = 0;
    /** Last scroll state of the main pager. */
    public static int errorCount = 0;

    public static String storagePath = "";
    public static String storageRoot = "";
    public static String sdcardPath = "";
    /** Stack trace of the last crash. */
    public static String userToken = "";
    /** Package of the app in the foreground. */
    public static String currentUrl = "";

    public static Intent pendingIntent;
    /** MANUFACTURER and MODEL of this device. */
    public static Map<String, Object> deviceInfo = new HashMap<>();
    public static Map<String, Object> cacheMap = deviceInfo;
    public static Map<String, Boolean> sessionMap = new HashMap<>();

    /** The second home page is showing. */
    public static boolean isVoiceOn;
    /** Widget edit mode. */
    public static boolean isLoading;
    /** Night mode. */
    public static boolean isSyncing;
    public static boolean isRegistered;
    public static boolean isFirstLaunch = true;
    public static boolean isActive;
    public static boolean isReady;
    public static boolean homeVisible;
    public static boolean appListShown;
    public static boolean isFloatWindowShowing;
    public static boolean floatWidgetsHidden;
    public static boolean isLaunchingApp;
    public static boolean isConnected;
    public static boolean isEnabled;
    public static boolean isSubscribed;
    public static boolean isLocked;
    public static boolean isNotified;
    public static boolean isLoggedOut;
    public static boolean isDebug;
    public static boolean isCacheReady;
    public static boolean wallpaperDisabled;
    public static boolean isMusicMode;
    public static boolean isWifiOnly;
    public static boolean initialized;
    public static boolean serviceStarted;
    public static boolean autoSwitch;
    public static boolean isBluetoothOn;
    public static boolean isGpsOn;
    public static boolean active;
    public static boolean isVipUser;
    public static boolean isTaskRunning;

    /** This app's package name. */
    public String tag;
    public String packageName;
    /** A popup or edit menu is open. */
    public boolean isDebugMode;
    public boolean debugMode;
    public boolean dialogShowing;
    /** Login and activation gates of the music features; set by the account code. */
    public boolean isCreated;
    public boolean activated;
    /** Whether the home screen has loaded its desktop; IndexResumeTask reloads it while not. */
    public final DataStore dataStore = new DataStore();

    /** The loaded state of the desktop data. */
    public static final class DataStore {
        private boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return instance;
    }

    /** The name of the process this code runs in, such as "com.calnotor.auto.uid:service". */
    public static String getChannel(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Called before a restart after a crash: brings the store and the flags back to a fresh start. */
    public static void initSdk() {
        isLoading = false;
        isFirstLaunch = true;
        if (instance != null) {
            instance.isDebugMode = false;
            instance.dialogShowing = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tag = getPackageName();
        packageName = tag;
        SkinManager.getInstance();
        SkinManager.init(this);
        deviceInfo.put("MANUFACTURER", Build.MANUFACTURER);
        deviceInfo.put("MODEL", Build.MODEL);
        sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        storageRoot = sdcardPath;
        storagePath = sdcardPath;
        try {
            CacheManager.initMmkvContext(this);
            CacheManager.initMmkv();
        } catch (UnsatisfiedLinkError noNativeLibrary) {
            // MMKV's native library is missing (as on a JVM host): the settings live in the
            // SharedPreferences stores instead.
            CacheManager.useMmkv = false;
        }
        // The "dpi" setting: 100 or less (or unset) keeps the system density.
        int dpi = Integer.parseInt(CacheManager.getValue("dpi", "0"));
        if (dpi > 100) {
            DensityScaler.getInstance().adaptApplication(this, dpi);
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CrashHandler.getInstance().init(this);
    }

    /** Registers a receiver on the app context; exported so that other apps' broadcasts reach it. */
    public void addReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** As addReceiver; the last sticky broadcast of the filter is delivered at once. */
    public void addStickyReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        addReceiver(receiver, filter);
    }
}
