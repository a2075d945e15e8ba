package com.calnotor.auto.service;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.bluetooth.BluetoothAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.tpms.AnruierTpmsService;
import com.calnotor.auto.service.tpms.OushangCarService;
import com.calnotor.auto.service.tpms.TpmsService;
import com.calnotor.auto.service.tpms.TpmsService2;
import com.calnotor.auto.widget.BlurShapeWidget;
import com.calnotor.auto.widget.MusicWidget;

import app.background.FloatHandler;
import app.background.FloatTouchListener;
import app.background.FloatWindowListener;
import app.background.ForceStopCommandTask;
import app.background.LyricTouchListener;
import app.background.MusicTouchListener;
import app.callbacks.IndexAppSelectCallback;
import app.core.AppHelper;
import app.core.CacheManager;
import app.core.LightAudioPlayer;
import app.core.MapNavigator;
import app.core.SearchMusicController;
import app.core.TrafficLightController;
import app.launcher.ui.IntentFactory;
import app.tpms.bridge.RouteBBridge;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FloatButtonService extends Service {

    /**
     * Static, so one value is shared by the whole process and keeps the referenced service
     * reachable until it is cleared.
     */
    public static FloatButtonService instance;
    public View rootView;
    public MusicTouchListener musicListener;
    public FloatTouchListener lightListener;
    public FloatHandler floatHandler;
    public LyricTouchListener lyricListener;
    public View.OnTouchListener buttonListener;
    public WindowManager.LayoutParams musicParams;
    public WindowManager.LayoutParams lyricParams;
    public WindowManager.LayoutParams orientationParams;
    public HashMap primaryMap;
    public HashMap secondaryMap;

    /**
     * Starts true before any instance exists. Because it is static, a restarted service sees
     * whatever value the previous one left.
     */
    public static boolean running = true;
    /**
     * Boxed Long, so compare it with equals. Using == compares references for values outside the
     * small cached range.
     */
    public static Long lastTimestamp = 0L;
    /**
     * Needs the keys pos, singleTirePress and singleTireTemp in that order, each followed directly
     * by digits, with any text between them. For example,
     * "pos=2;singleTirePress=230;singleTireTemp=35" yields groups 2, 230 and 35. A key that is
     * missing, or a sign or decimal point right after "=", gives no match unless a later
     * occurrence fits. The Pattern can be shared across threads, but each caller needs its own
     * Matcher.
     */
    public static final Pattern statusPattern = Pattern.compile("pos=(\\d+).*?singleTirePress=(\\d+).*?singleTireTemp=(\\d+)");

    public boolean attached = false;
    public MusicWidget musicView;
    public MusicWidget lyricView;
    public BlurShapeWidget lightView;
    public BlurShapeWidget lightDashView;
    public WindowManager windowManager;
    public WindowManager lightDashWindowManager;
    public WindowManager lrcDashWindowManager;
    public WindowManager.LayoutParams lightParams;
    public WindowManager.LayoutParams lightDashParams;
    public WindowManager.LayoutParams buttonParams;

    public TextView buttonView;
    public ImageView orientationView;
    /**
     * Null until a worker is created. A Thread can be started only once, so each start needs a new
     * WorkerThread.
     */
    public WorkerThread workerThread = null;
    public MusicWidget lrcDashView;
    public int touchX = 0;
    public int touchY = 0;
    public int musicTouchX = 0;
    public int musicTouchY = 0;
    public int lyricTouchX = 0;
    public int lyricTouchY = 0;
    public boolean tapWindowOpen = false;
    public int lyricTapCount = 0;
    public boolean floatReady = false;
    /**
     * SimpleDateFormat keeps parsing state in the instance, so calls from several threads at once
     * need synchronization. HH is the 0–23 hour.
     */
    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Date lastDate = null;
    public String defaultYear = "2020";
    public boolean listenKeys = false;
    public boolean pressedB = false;
    public int FILES = 0;
    public int THE = 0;
    public int lyricPressX = 0;
    public int lyricPressY = 0;
    public int musicPressX = 0;
    public int musicPressY = 0;

    public String lastPayload = "";
    public boolean lightVisible = false;
    public boolean lightDashVisible = false;
    public boolean lightHidden = false;
    public boolean lightDashHidden = false;
    public int screenWidth = 0;
    public int lightDashWidth = 0;
    public int lightDashHeight = 0;
    public int screenHeight = 0;
    public int retryCount = 0;
    public boolean paused = false;
    public int fontSize = 0;
    public int alphaLevel = 0;
    /**
     * Starts null, unlike the other Long fields. Unboxing it before it is assigned throws
     * NullPointerException.
     */
    public Long lastCheckTime;
    public Long zeroValue = 0L;
    public Long lastValue = 0L;
    public int errorCount = 0;
    public int successCount = 0;
    public boolean ready = false;

    /**
     * These are implemented in native code. The library that provides them must be loaded before
     * the first call, or UnsatisfiedLinkError is thrown.
     */
    public static native String d0(int index);
    public static native int m(String input);

    /**
     * The system creates services through a public no-argument constructor, so this one must
     * remain.
     */
    public FloatButtonService() {
    }

    /**
     * The running instance; with create set and none running, the service is started and the
     * instance (still null until onCreate has run) returned.
     */
    public static FloatButtonService getService(Boolean create) {
        if (instance == null && create != null && create) {
            AppHelper.startFloatService(App.getInstance());
        }
        return instance;
    }

    /**
     * A new log-reader thread for the running service; the caller starts it. A thread made while
     * no service runs ends at once.
     */
    public static WorkerThread create(boolean start) {
        FloatButtonService service = getService(start);
        WorkerThread worker = new WorkerThread(service);
        if (service != null) {
            service.workerThread = worker;
        }
        return worker;
    }

    public static native void k(Context context);
    public static native void L(String message);

    /** Re-applies every float window from the settings, on the main thread. */
    public static void updateFloatViews() {
        final FloatButtonService service = instance;
        if (service == null) {
            return;
        }
        service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.refreshFloatViews(true);
            }
        });
    }
    public static native void M(String message);

    public static native void V();

    public static native void Z();
    public static native String s();

    /** The traffic-light float may show: the service runs, has not hidden it, and (桌面以外) the launcher is not shown. */
    public static boolean isShown() {
        return instance != null && instance.lightVisible && !(App.homeVisible && CacheManager.getString2("float_light_page").equals("1"));
    }

    public static native void U(int page);

    /** The light dashboard was shown again: its window takes touches again. */
    public static void onPanelShown(FloatButtonService service) {
        if (service.lightDashView == null || service.lightDashWindowManager == null || service.lightDashParams == null) {
            return;
        }
        service.lightDashParams.flags = FLAGS_TOUCHABLE;
        try {
            service.lightDashWindowManager.updateViewLayout(service.lightDashView, service.lightDashParams);
        } catch (Exception ignored) {
        }
    }
    public static native void I(boolean running);

    public static native int r(String input);
    public static native void u();

    /** Tap on the music float: the configured action, else the music app is opened. */
    public static void onMusicClick(FloatButtonService service) {
        String action = CacheManager.getString2("float_music_click");
        if (action.equals("")) {
            action = "gomusic";
        }
        service.handleClickAction(action, "music");
    }

    public static native void v(boolean visible);

    /** Double tap on the lyric float: the configured action, else lock/unlock the lyrics. */
    public static void onLyricDoubleClick(FloatButtonService service) {
        String action = CacheManager.getString2("float_music_lrc_double_click");
        if (action.equals("")) {
            action = "lock";
        }
        service.runAction(action, CacheManager.getString2("float_music_lrc_double_click_app"), "lrc");
    }

    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    public static native double[] c0(ArrayList values);

    public static native void i(FloatButtonService service);

    public static native void j(FloatButtonService service);

    /** Window flags of a float that takes touches, and of one that lets them through. */
    public static final int FLAGS_TOUCHABLE = 524328;
    public static final int FLAGS_PASS_THROUGH = 24;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Registered while the service runs, for the triggers only a run-time receiver gets. */
    public final BaseReceive eventReceiver = new BaseReceive();
    public int pressX = 0;
    public int pressY = 0;

    public final native void D(boolean dragging);

    /** Runs the action a float's tap is bound to; the app comes from the "<key>_app" setting. */
    public final void handleClickAction(String action, String source) {
        String key = source.equals("lrc") ? "float_music_lrc_click" : source.equals("music") ? "float_music_click" : "float_button_click";
        runAction(action, CacheManager.getString2(key + "_app"), source);
    }

    /** Shows or hides the music and lyric floats as their switches say. */
    public final void showFloatMusic(boolean visible) {
        if (visible && CacheManager.getString2("switch_show_float_music").equals("1")) {
            addMusicFloat();
        } else if (!CacheManager.getString2("switch_show_float_music").equals("1")) {
            removeMusicFloat();
        }
        if (visible && CacheManager.getString2("switch_show_float_music_lrc").equals("1")) {
            addLyricFloat();
        } else if (!CacheManager.getString2("switch_show_float_music_lrc").equals("1")) {
            removeLyricFloat();
        }
    }

    /** Ends an app: killed as a background process and force-stopped through the shell. */
    public final void killProcess(String packageName) {
        if (packageName == null || packageName.equals("")) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(packageName);
        } catch (Exception ignored) {
        }
        new ForceStopCommandTask(packageName).run();
        runShell("am force-stop " + packageName);
    }

    /** Runs a shell command on a worker thread; a failure is ignored. */
    public final void runShell(final String command) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Runtime.getRuntime().exec(new String[]{"/system/bin/sh", "-c", command}).waitFor();
                } catch (Exception ignored) {
                }
            }
        }, "float-shell").start();
    }

    /** The side button is re-read from its settings (size, opacity, icon) and shown or hidden. */
    public final void show(boolean visible) {
        ready = visible;
        if (buttonView != null) {
            applyButtonStyle();
            buttonView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final native void c(Context context, boolean visible);
    public final native boolean F();
    public final native void A();
    public final native void B();
    public final native void C();
    public final native void E();

    /** Runs the action a float's long press is bound to. */
    public final void handleLongClickAction(String action, String source, String app) {
        String key = source.equals("lrc") ? "float_music_lrc_long_click" : source.equals("") ? "float_music_long_click" : "float_button_long_click";
        runAction(action, app.equals("") ? CacheManager.getString2(key + "_app") : app, source);
    }

    /**
     * Adds a float window; without the overlay permission nothing is added. An Exception from
     * the window manager is ignored.
     */
    public final void addFloatView(View view, WindowManager.LayoutParams params) {
        if (view == null || params == null || windowManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        try {
            windowManager.addView(view, params);
        } catch (Exception ignored) {
        }
    }

    /** Removes the side button, music, lyric and light floats. */
    public final void removeFloatViews() {
        removeView(windowManager, buttonView);
        buttonView = null;
        removeMusicFloat();
        removeLyricFloat();
        removeView(windowManager, lightView);
        lightView = null;
        removeView(windowManager, orientationView);
        orientationView = null;
        attached = false;
    }

    /** Hides every float for now; the windows stay. */
    public final void hideFloatViews() {
        setButtonVisible(false);
        if (musicView != null) {
            musicView.setVisibility(View.GONE);
        }
        if (lyricView != null) {
            lyricView.setVisibility(View.GONE);
        }
        setPanelVisible(false);
    }

    public final native boolean o(String input);

    /** Builds the windows' layout params from the saved positions and sizes. */
    public final void initFloatViews() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        int size = dp(intSetting("float_button_size", 35));
        buttonParams = params(type, size, size, intSetting("float_button_last_x", 0), intSetting("float_button_last_y", 200));
        int musicWidth = dp(intSetting("float_music_size", 300));
        musicParams = params(type, musicWidth, WindowManager.LayoutParams.WRAP_CONTENT, intSetting("float_music_last_x", 0), intSetting("float_music_last_y", 0));
        int lrcWidth = intSetting("float_music_lrc_size", 0);
        int lrcHeight = intSetting("float_music_lrc_size_height", 0);
        lyricParams = params(type, lrcWidth > 0 ? dp(lrcWidth) : WindowManager.LayoutParams.MATCH_PARENT,
                lrcHeight > 0 ? dp(lrcHeight) : WindowManager.LayoutParams.WRAP_CONTENT,
                intSetting("float_music_lrc_last_x", 0), intSetting("float_music_lrc_last_y", 0));
        lightParams = params(type, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, intSetting("float_light_last_x", 0), intSetting("float_light_last_y", 0));
        lightDashParams = params(type, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, intSetting("light_dash_x", 0), intSetting("light_dash_y", 0));
        orientationParams = params(type, 0, 0, 0, 0);
        orientationParams.flags = FLAGS_PASS_THROUGH;
        orientationParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /** Re-applies every float from the settings. */
    public final void refreshFloatViews(boolean visible) {
        if (buttonParams == null) {
            initFloatViews();
        }
        setFloatEnabled(CacheManager.getString2("switch_show_float_button").equals("1"));
        show(visible);
        showFloatMusic(visible);
        refreshSide();
        refreshBottom();
        refreshLrcDashboard(visible);
        refreshLightFloat();
        refreshLightDash();
    }

    /** The traffic-light float follows switch_light and switch_float_light. */
    public final void refreshLightFloat() {
        if (!CacheManager.getString2("switch_light").equals("1") || !CacheManager.getString2("switch_float_light").equals("1")) {
            removeView(windowManager, lightView);
            lightView = null;
            return;
        }
        if (lightView != null) {
            return;
        }
        if (lightParams == null) {
            initFloatViews();
        }
        lightView = new BlurShapeWidget(this);
        lightView.setFromPage("float");
        lightView.setScale(String.valueOf(intSetting("light_scale", 100) / 100f));
        lightView.setListener(new FloatWindowListener(this));
        lightView.setOnTouchListener(lightListener);
        lightView.setVisibility(lightVisible ? View.VISIBLE : View.GONE);
        addFloatView(lightView, lightParams);
    }

    /**
     * Runs a bound action. source names where it came from ("autotask", "lrc", "music",
     * "button", "key"); app is the package for "openapp".
     */
    public final void runAction(String action, String app, String source) {
        if (action == null || action.equals("")) {
            return;
        }
        lastPayload = action;
        try {
            switch (action) {
                case "openapp":
                case "openapp_system":
                case "openfloatapp":
                    openApp(app);
                    break;
                case "killapp":
                    killProcess(app);
                    break;
                case "gomusic":
                case "openmusicapp":
                    openApp(CacheManager.getString2("binding_music_app_packname"));
                    break;
                case "startcarlife":
                    openApp("com.baidu.carlifevehicle");
                    break;
                case "openamapandbaidu":
                    openApp(CacheManager.getString2("binding_map_app_packname"));
                    break;
                case "opencarlinkapp":
                    IndexActivity.instance.getQuickAppDialog().setOnChooseLis(new IndexAppSelectCallback(IndexActivity.instance));
                    IndexActivity.instance.getQuickAppDialog().show("carlink");
                    break;
                case "gohome":
                case "gohome2":
                case "gohomeone":
                case "gohomenew":
                case "gobasehome":
                case "gohomebase": {
                    Intent intent = new Intent();
                    intent.setClassName(this, "com.calnotor.auto.activity.IndexActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    break;
                }
                case "gosystemhome": {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(home, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                }
                case "goback":
                    if (accessibilityService.instance != null) {
                        accessibilityService.instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                    }
                    break;
                case "restartdesktop":
                    AppHelper.restartApp();
                    break;
                case "day_night":
                    IndexActivity.setCarMode(!App.isSyncing);
                    break;
                case "day_night_day":
                    IndexActivity.setCarMode(false);
                    break;
                case "day_night_night":
                    IndexActivity.setCarMode(true);
                    break;
                case "openwallpaper":
                case "closewallpaper":
                case "openorclosewallpaper":
                    if (action.equals("openorclosewallpaper") || action.equals("openwallpaper") != CacheManager.getString2("sp_wallpaper_mode_two").equals("1")) {
                        IndexActivity.instance.homeFragment.secondPage.toggleWallpaperMode();
                    }
                    break;
                case "homeappchange":
                    IndexActivity.instance.switchMode(App.mode != 0 ? 0 : 1);
                    break;
                case "homemusicchange":
                    IndexActivity.instance.switchMode(App.mode != 0 ? 0 : IndexActivity.instance.isMusicPlaying ? 1 : 3);
                    break;
                case "homehomechange":
                    if (App.mode != 0) {
                        IndexActivity.instance.switchMode(0);
                    } else {
                        IndexActivity.instance.homeFragment.scrollToPage(App.isVoiceOn ? 0 : 1);
                    }
                    break;
                case "musicchange":
                case "musicchangeaudio":
                case "musicchangeaudio1":
                case "musicchangeaudio2":
                    mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;
                case "musicplay":
                case "playmusic":
                    mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                    break;
                case "musicstop":
                    mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
                    break;
                case "playmusicwidget":
                case "jingmoplaymusic":
                case "playmusictimer":
                case "playmusicfocus":
                    sendBroadcast(IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "play").setPackage(getPackageName()));
                    break;
                case "musicprev":
                case "musicprevaudio":
                    mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                case "musicnext":
                case "musicnextaudio":
                    mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case "volumeup":
                case "volumedown": {
                    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, action.equals("volumeup") ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    break;
                }
                case "openwifi":
                case "closewifi": {
                    WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifi.setWifiEnabled(action.equals("openwifi"));
                    break;
                }
                case "openbluetooth":
                case "closebluetooth":
                case "restartbluetooth": {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        if (action.equals("openbluetooth")) {
                            adapter.enable();
                        } else {
                            adapter.disable();
                            if (action.equals("restartbluetooth")) {
                                mainHandler.postDelayed(new BluetoothStateTask(adapter), 3000L);
                            }
                        }
                    }
                    break;
                }
                case "playaudio":
                    new LightAudioPlayer(this).playFile(app);
                    break;
                case "readlog":
                    create(true).start();
                    break;
                case "traff_light_restart":
                case "traff_light_start":
                    TrafficLightController.getInstance().startPrimary(true);
                    setLightVisible(true);
                    break;
                case "traff_light_stop":
                    TrafficLightController.getInstance().stop();
                    setLightVisible(false);
                    break;
                case "traff_light_start_tts":
                case "traff_light_stop_tts":
                    CacheManager.putValue("switch_light_tts", action.equals("traff_light_start_tts") ? "1" : "0");
                    TrafficLightController.getInstance().warmUp();
                    break;
                case "mapmute":
                    AppHelper.getInstance().toggleMapMute();
                    break;
                case "mapzoombig":
                    MapNavigator.getInstance().startNavi();
                    break;
                case "mapzoomsmall":
                    MapNavigator.getInstance().stopNavi();
                    break;
                case "closefloatmusic":
                    if (source.equals("lrc")) {
                        CacheManager.putValue("switch_show_float_music_lrc", "0");
                        removeLyricFloat();
                    } else {
                        CacheManager.putValue("switch_show_float_music", "0");
                        removeMusicFloat();
                    }
                    break;
                case "lock":
                    CacheManager.putValue("float_music_lrc_lock", CacheManager.getString2("float_music_lrc_lock").equals("") ? "1" : "");
                    Toast.makeText(this, CacheManager.getString2("float_music_lrc_lock").equals("") ? "悬浮歌词已解锁" : "悬浮歌词已锁定", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Log.i("FloatButtonService", "action not handled here: " + action + " (" + source + ")");
                    break;
            }
        } catch (Exception e) {
            Log.w("FloatButtonService", "action " + action + " failed", e);
        }
    }

    /** Side-button tap: its bound action, else home. */
    public final void handleButtonClick() {
        String action = CacheManager.getString2("float_button_click");
        runAction(action.equals("") ? "gohome" : action, CacheManager.getString2("float_button_click_app"), "button");
    }

    public final native void S();

    /** Reloads every float from the settings; the music and lyric floats are built anew. */
    public final void reload() {
        reloadFloatMusic();
        refreshFloatViews(true);
    }

    /** The traffic-light float may show (true) or is hidden (false). */
    public final void setLightVisible(boolean visible) {
        lightVisible = visible;
        if (lightView != null) {
            lightView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The light dashboard may show (true) or is hidden (false). */
    public final void setLightDashVisible(boolean visible) {
        lightDashVisible = visible;
        if (lightDashView != null) {
            lightDashView.setVisibility(visible && !lightDashHidden ? View.VISIBLE : View.GONE);
        }
    }

    /** The side button is attached (switch on) or removed (off). */
    public final void setFloatEnabled(boolean enabled) {
        if (!enabled) {
            removeView(windowManager, buttonView);
            buttonView = null;
            return;
        }
        if (buttonView != null) {
            return;
        }
        if (buttonParams == null) {
            initFloatViews();
        }
        buttonView = new TextView(this);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setOnTouchListener(buttonListener);
        applyButtonStyle();
        addFloatView(buttonView, buttonParams);
    }

    public final native void b();

    /** Re-attaches the lyric float so it is drawn above windows added since. */
    public final void refreshFloat() {
        if (lyricView != null && lyricParams != null) {
            removeView(windowManager, lyricView);
            lyricView = null;
        }
        initFloatViews();
        if (CacheManager.getString2("switch_show_float_music_lrc").equals("1")) {
            addLyricFloat();
        }
    }

    /** Reads the log (key log listen, log tyre data) line by line until the stream ends. */
    public final void readLog(InputStream stream) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while (running && (line = reader.readLine()) != null) {
                if (listenKeys) {
                    int at = line.indexOf("keyCode=");
                    if (at >= 0) {
                        int endAt = at + 8;
                        while (endAt < line.length() && Character.isDigit(line.charAt(endAt))) {
                            endAt++;
                        }
                        if (endAt > at + 8) {
                            final String code = line.substring(at + 8, endAt);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SearchMusicController.dispatchKey(code);
                                }
                            });
                        }
                    }
                }
                if (CacheManager.getString2("tire_xieyi").equals("changan_log")) {
                    Matcher matcher = statusPattern.matcher(line);
                    if (matcher.find()) {
                        sendTireData(matcher.group(1), matcher.group(2), matcher.group(3));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** One tyre from the log: position 1-4 (FL, FR, BL, BR), pressure kPa, temperature °C. */
    public final void sendTireData(String position, String pressure, String temperature) {
        String[] names = {"FL", "FR", "BL", "BR"};
        int pos = Integer.parseInt(position);
        if (pos < 1 || pos > 4) {
            return;
        }
        Intent intent = new Intent("ACTION_TPMS_DATA");
        intent.putExtra("position", names[pos - 1]);
        intent.putExtra("pressure", pressure);
        intent.putExtra("temperature", temperature);
        intent.putExtra("protocol", "changan_log");
        sendBroadcast(intent);
    }

    public final native void a0(Long value);

    /** Shows or hides the side button. */
    public final void setButtonVisible(boolean visible) {
        if (buttonView != null) {
            buttonView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows or hides the traffic-light float and the light dashboard for now. */
    public final void setPanelVisible(boolean visible) {
        if (lightView != null) {
            lightView.setVisibility(visible && lightVisible ? View.VISIBLE : View.GONE);
        }
        if (lightDashView != null) {
            lightDashView.setVisibility(visible && lightDashVisible && !lightDashHidden ? View.VISIBLE : View.GONE);
        }
    }

    /** The side button after a change of its settings. */
    public final void updateButton(boolean visible) {
        setFloatEnabled(CacheManager.getString2("switch_show_float_button").equals("1"));
        show(visible);
    }

    /** The side button (and the light float) after the home mode changed: shown everywhere or only off the launcher. */
    public final void updateButtons() {
        boolean every = CacheManager.getString2("switch_show_float_button_every").equals("1");
        setButtonVisible(every || !App.homeVisible);
        if (lightView != null) {
            lightView.syncState();
        }
    }

    /** The RAM text on the side button follows show_ram_use_float. */
    public final void refreshSide() {
        if (buttonView == null) {
            return;
        }
        if (CacheManager.getString2("show_ram_use_float").equals("1")) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            long used = info.totalMem <= 0 ? 0 : (info.totalMem - info.availMem) * 100 / info.totalMem;
            buttonView.setText(used + "%");
        } else {
            buttonView.setText("");
        }
    }

    /** The landscape-forcing window follows show_orientation_all_app. */
    public final void refreshBottom() {
        if (orientationParams == null) {
            initFloatViews();
        }
        if (CacheManager.getString2("show_orientation_all_app").equals("1")) {
            if (orientationView == null) {
                orientationView = new ImageView(this);
                addFloatView(orientationView, orientationParams);
            }
        } else {
            removeView(windowManager, orientationView);
            orientationView = null;
        }
    }

    /** The lyric dashboard on the second display follows switch_lrc_dashboard. */
    public final void refreshLrcDashboard(boolean visible) {
        removeView(lrcDashWindowManager, lrcDashView);
        lrcDashView = null;
        if (!visible || !CacheManager.getString2("switch_lrc_dashboard").equals("1") || IndexActivity.instance == null) {
            return;
        }
        try {
            Display target = dashDisplay("lrc_dash_screen");
            if (target == null) {
                return;
            }
            lrcDashWindowManager = (WindowManager) createDisplayContext(target).getSystemService(Context.WINDOW_SERVICE);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams lp = params(type, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    intSetting("lrc_dash_x", 0), intSetting("lrc_dash_y", 0));
            lp.flags = FLAGS_PASS_THROUGH;
            lrcDashView = new MusicWidget("lrc", IndexActivity.instance);
            lrcDashWindowManager.addView(lrcDashView, lp);
        } catch (Exception e) {
            lrcDashView = null;
        }
    }

    /** The display chosen under key, else ("自动") the first one that is not the default. */
    private Display dashDisplay(String key) {
        String screen = CacheManager.getString2(key);
        for (Display display : ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            if (screen.equals("") ? display.getDisplayId() != Display.DEFAULT_DISPLAY : screen.equals(String.valueOf(display.getDisplayId()))) {
                return display;
            }
        }
        return null;
    }

    /**
     * The light dashboard on the second display follows switch_light_dashboard; like every
     * traffic light it needs switch_light, which only a logged-in account bound to this device
     * may turn on.
     */
    public final void refreshLightDash() {
        Display target = dashDisplay("light_dash_screen");
        if (!CacheManager.getString2("switch_light").equals("1") || !CacheManager.getString2("switch_light_dashboard").equals("1") || target == null) {
            if (lightDashView != null) {
                lightDashView.release();
            }
            removeView(lightDashWindowManager, lightDashView);
            lightDashView = null;
            return;
        }
        if (lightDashView != null) {
            return;
        }
        Context dashContext = createDisplayContext(target);
        lightDashWindowManager = (WindowManager) dashContext.getSystemService(Context.WINDOW_SERVICE);
        lightDashView = new BlurShapeWidget(dashContext);
        lightDashView.setFromPage("dash");
        lightDashView.setScale(String.valueOf(intSetting("light_scale_dash", 100) / 100f));
        lightDashView.setListener(new app.background.FloatVisibilityListener(this));
        lightDashView.setVisibility(lightDashVisible && !lightDashHidden ? View.VISIBLE : View.GONE);
        try {
            lightDashWindowManager.addView(lightDashView, lightDashParams);
        } catch (Exception e) {
            lightDashView = null;
        }
    }

    public final native void w(boolean focusable);

    /** Music and lyric floats rebuilt after their settings changed. */
    public final void reloadFloatMusic() {
        removeMusicFloat();
        removeLyricFloat();
        initFloatViews();
    }

    /** Lyric window size after float_music_lrc_size_height changed. */
    public final void refreshLyricSize() {
        refreshFloat();
    }

    /** Float button size/opacity/position after a value was typed in. */
    public final void refreshLayout() {
        removeView(windowManager, buttonView);
        buttonView = null;
        initFloatViews();
        updateButton(true);
    }

    /** The music float after the music app changed. */
    public final void refreshOverlay() {
        if (musicView != null) {
            removeMusicFloat();
            addMusicFloat();
        }
    }

    /** The floats after the page changed. */
    public final void refreshButtons() {
        updateButtons();
    }

    /** The log reader after the log-listen switches changed. */
    public final void refresh() {
        listenKeys = CacheManager.getString2("switch_start_log_listen").equals("1") || listenKeys;
        if (workerThread == null || !workerThread.isAlive()) {
            create(true).start();
        }
    }

    public final void refresh(boolean visible) {
        refreshFloatViews(visible);
    }

    public final void reload(boolean visible) {
        initFloatViews();
        refreshFloatViews(visible);
    }

    public final void showFloatButton(boolean visible) {
        updateButton(visible);
    }

    public final void updateFloatButton(boolean visible) {
        updateButton(visible);
    }

    /** Float button scale changed: its window is rebuilt. */
    public final void updateVisibility(boolean visible) {
        refreshLayout();
        setButtonVisible(visible);
    }

    /** Every float window removed (the dashboard is released by its caller). */
    public final void detachViews() {
        removeFloatViews();
        removeView(lrcDashWindowManager, lrcDashView);
        lrcDashView = null;
    }

    public final native void l();

    /**
     * Login gate of the music float: MusicWidget calls this when no user is logged in, and the
     * float is closed.
     */
    public final void removeMusicFloat() {
        removeView(windowManager, musicView);
        musicView = null;
    }

    /** Login gate of the lyric float, as removeMusicFloat() for the music float. */
    public final void removeLyricFloat() {
        removeView(windowManager, lyricView);
        lyricView = null;
    }

    /** Starts the tyre-pressure source chosen by tire_xieyi. */
    public final void startTireService() {
        String protocol = CacheManager.getString2("tire_xieyi");
        Class<?> service = null;
        switch (protocol) {
            case "usb":
                service = TpmsService.class;
                break;
            case "usb2":
                service = TpmsService2.class;
                break;
            case "usb_anr":
                service = AnruierTpmsService.class;
                break;
            case "oushang":
                service = OushangCarService.class;
                break;
            case "bkakq":
                RouteBBridge.startRouteB(this);
                break;
            case "changan_log":
                create(true).start();
                break;
            default:
                break;
        }
        Class<?>[] all = {TpmsService.class, TpmsService2.class, AnruierTpmsService.class, OushangCarService.class};
        for (Class<?> other : all) {
            if (other != service) {
                stopService(new Intent(this, other));
            }
        }
        if (service != null) {
            startService(new Intent(this, service));
        }
    }
    public final native void y();
    public final native void z();

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        running = true;
        lightVisible = true;
        lightDashVisible = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        lightDashWindowManager = windowManager;
        buttonListener = new app.background.FloatButtonTouchListener(this);
        musicListener = new MusicTouchListener(this);
        lyricListener = new LyricTouchListener(this);
        lightListener = new FloatTouchListener(this);
        floatHandler = new FloatHandler(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initFloatViews();
        mainHandler.post(new app.background.FloatButtonStartupTask(this));
        startTireService();
        // The music state source (system sessions or the chosen music SDK).
        try {
            startService(new Intent(this, MediaControllerService.class));
        } catch (Exception ignored) {
        }
        BaseReceive.register(eventReceiver, getApplicationContext());
        if (listenKeys || CacheManager.getString2("switch_start_log_listen").equals("1")) {
            create(true).start();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The returned int tells the system whether, and how, to restart the service after its process
     * is killed.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        if (eventReceiver.registered) {
            try {
                getApplicationContext().unregisterReceiver(eventReceiver);
            } catch (Exception ignored) {
            }
            eventReceiver.registered = false;
        }
        detachViews();
        if (lightDashView != null) {
            removeView(lightDashWindowManager, lightDashView);
            lightDashView = null;
        }
        workerThread = null;
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void addMusicFloat() {
        if (musicView != null || IndexActivity.instance == null) {
            return;
        }
        if (musicParams == null) {
            initFloatViews();
        }
        musicView = new MusicWidget("small", IndexActivity.instance);
        // The widget's own login check may already have closed the float (removeMusicFloat()).
        if (musicView == null || !musicView.available) {
            musicView = null;
            return;
        }
        musicView.setOnTouchListener(musicListener);
        musicView.setAlpha(intSetting("float_music_bg_opacity", 60) / 100f + 0.4f > 1f ? 1f : intSetting("float_music_bg_opacity", 60) / 100f + 0.4f);
        addFloatView(musicView, musicParams);
    }

    private void addLyricFloat() {
        if (lyricView != null || IndexActivity.instance == null) {
            return;
        }
        if (lyricParams == null) {
            initFloatViews();
        }
        lyricView = new MusicWidget("lrc", IndexActivity.instance);
        if (lyricView == null || !lyricView.available) {
            lyricView = null;
            return;
        }
        lyricView.setOnTouchListener(lyricListener);
        addFloatView(lyricView, lyricParams);
    }

    private void applyButtonStyle() {
        if (buttonView == null) {
            return;
        }
        buttonView.setAlpha(intSetting("float_button_opacity", 50) / 100f);
        String icon = CacheManager.getString2("float_button_icon");
        Drawable drawable = icon.equals("") ? null : Drawable.createFromPath(icon);
        if (drawable == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            dot.setStroke(dp(3), Color.GRAY);
            drawable = dot;
        }
        buttonView.setBackground(drawable);
    }

    private void openApp(String packageName) {
        if (packageName == null || packageName.equals("")) {
            return;
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
    }

    private void mediaKey(int keyCode) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static void removeView(WindowManager wm, View view) {
        if (wm == null || view == null) {
            return;
        }
        try {
            wm.removeView(view);
        } catch (Exception ignored) {
        }
    }

    private WindowManager.LayoutParams params(int type, int width, int height, int x, int y) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height, type, FLAGS_TOUCHABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y;
        return lp;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int intSetting(String key, int def) {
        try {
            String v = CacheManager.getString2(key);
            return v == null || v.equals("") ? def : Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }



    /**
     * 子任务
     */
    public static final class CleanupTask implements Runnable {
        /**
         * Holds no service reference, so any state it uses must come from elsewhere, such as the
         * static fields.
         */
        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ShutdownTask implements Runnable {
        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ViewLayoutTask implements Runnable {
        /**
         * A task holding the service keeps it reachable while queued or running, even after
         * onDestroy.
         */
        public final FloatButtonService service;
        public ViewLayoutTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class WorkerThread extends Thread {
        /**
         * Runs off the main thread. Views and windows must be touched from the thread that created
         * them, so UI work has to be posted there.
         */
        public final FloatButtonService service;
        public WorkerThread(FloatButtonService service) {
            this.service = service;
        }

        /** Reads the system log (READ_LOGS) through readLog until the stream ends or the service stops. */
        @Override
        public final void run() {
            if (service == null) {
                return;
            }
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "brief", "-T", "1"});
                service.readLog(process.getInputStream());
                // The stream ended (another app took the log): with switch_log_restart the reader starts again.
                if (instance == service && CacheManager.getString2("switch_log_restart").equals("1")) {
                    create(true).start();
                }
            } catch (Exception ignored) {
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }

    /**
     * 子任务
     */
    public static final class TireDataTask implements Runnable {
        public final FloatButtonService service;
        public TireDataTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class TireAlertTask implements Runnable {
        public final FloatButtonService service;
        public TireAlertTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class SensorReadTask implements Runnable {
        public final FloatButtonService service;
        public SensorReadTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class SensorUpdateTask implements Runnable {
        public final FloatButtonService service;
        public SensorUpdateTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * Receives every call made on a Proxy built with it, including equals, hashCode and toString.
     * Returning null where the method's return type is primitive throws NullPointerException.
     */
    public static final class ProxyInvocationHandler implements InvocationHandler {
        @Override
        public final native Object invoke(Object proxy, Method method, Object[] args);
    }

    /**
     * 子任务
     */
    public static final class WindowDetachTask implements Runnable {
        public final FloatButtonService service;
        public WindowDetachTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class WindowAttachTask implements Runnable {
        public final FloatButtonService service;
        public WindowAttachTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ServiceStartTask implements Runnable {
        public final FloatButtonService service;
        public ServiceStartTask(FloatButtonService service, String label) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class BluetoothStateTask implements Runnable {
        /**
         * Stores whatever adapter is passed in, null included. The default adapter is null on a
         * device without Bluetooth.
         */
        public final BluetoothAdapter adapter;
        public BluetoothStateTask(BluetoothAdapter adapter) {
            this.adapter = adapter;
        }

        /** Turns Bluetooth back on (second half of "restartbluetooth"). */
        @Override
        public final void run() {
            if (adapter != null) {
                try {
                    adapter.enable();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 子任务
     */
    public static final class PanelRefreshTask implements Runnable {
        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ButtonRefreshTask implements Runnable {
        public final FloatButtonService service;
        public ButtonRefreshTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 触摸事件监听
     */
    public static final class DragTouchListener implements View.OnTouchListener {
        public final FloatButtonService service;
        public DragTouchListener(FloatButtonService service) {
            this.service = service;
        }

        /**
         * Returning true consumes the event, so later events of the same gesture keep arriving
         * here.
         */
        @Override
        public final native boolean onTouch(View view, MotionEvent event);

        /**
         * 子任务
         */
        public static final class DragShowTask implements Runnable {
            /**
             * Holds the listener rather than the service, so the service is reached through the
             * listener's field.
             */
            public final DragTouchListener listener;
            public DragShowTask(DragTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public final native void run();
        }

        /**
         * 子任务
         */
        public static final class DragHideTask implements Runnable {
            public final DragTouchListener listener;
            public DragHideTask(DragTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public final native void run();
        }
    }
}
