package app.core;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.ui.SortableText;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.model.WidgetInfo;
import com.calnotor.auto.service.AutoTaskService;
import com.calnotor.auto.service.MediaControllerService;
import com.google.gson.Gson;

import io.reactivex.Observer;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher's shared helper (one process-wide instance, made by init or getInstance): launching
 * apps and the built-in entries of the app lists, icons, the option lists of the select dialogs,
 * the request fields of the app-server calls, screen and layout checks, the popup hooks that hide
 * the home screen's float widgets while a popup is open, restart and crash recovery, and the
 * feature gates of the settings screens.
 */
public final class AppHelper {
    public static AppHelper instance;

    /** Packages whose start was reported by an "appstartsuccess" broadcast. */
    public static Map<String, Boolean> startedApps = new HashMap<>();

    /** Package of the app launched last through launchComponent. */
    public static String currentPackage = "";

    /** Shown by the privacy dialog (HTML). */
    public static String privacyHtml = "本应用在本机保存桌面、插件与账号设置。<br>"
            + "登录后，为登录、设备绑定、云备份和错误报告，会向服务器发送账号令牌、设备标识和所发送的数据；"
            + "开启行程记录或天气时会使用位置信息。<br>"
            + "通知使用权只用于读取正在播放的音乐信息。";

    /** Shown under "免责声明" in About; "<br>" marks line breaks. */
    public static String disclaimer = "本应用为第三方车机桌面，与车辆及地图、音乐等应用的厂商无关。<br>"
            + "行车时请勿操作本应用，一切以安全驾驶为先。<br>"
            + "因车机系统差异导致的功能异常或数据丢失，本应用不承担责任。";

    /** Set while the crash screen's "continue" has not been chosen. */
    public static boolean crashDismissed;

    /** An ethernet interface was up at the last refreshNetworkState. */
    public static boolean ethernetUp;

    /** The head unit's around-view camera is showing. */
    public static boolean avmShowing;

    /** A home widget is being resized by drag. */
    public static boolean widgetResizing;

    /** The voice assistant is busy with a request. */
    public static boolean voiceBusy;

    public static Typeface textTypeface;

    /** Icons of installed apps by package, filled by the app lists. */
    public final Map<String, Drawable> iconCache = new HashMap<>();

    /** Activity-view screen ("main", "widget1", ...) to the package shown there by default. */
    public final Map<String, String> appMap = new HashMap<>();

    /** Package the home activity view opens instead of its default (set by a full-screen open). */
    public String targetPackage = "";

    /** The home pager is at rest. */
    public boolean scrollIdle = true;

    /** The app list pager is held on its page. */
    public boolean pageLocked;

    /** The car stands (speed below 20 km/h since start). */
    public boolean stationary = true;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    public static void init(App app) {
        getInstance();
        App.initialized = true;
        refresh();
    }

    /** Re-reads what the helper keeps from the settings and the device. */
    public static void refresh() {
        getInstance().commit();
        refreshNetworkState();
    }

    /**
     * Rebuilds appMap from "use_activity_view_open_app" and each package's "default_acview_"
     * screen (none means the default screen, "default_activity_view", else "main").
     */
    public void commit() {
        appMap.clear();
        for (String packageName : CacheManager.getString2("use_activity_view_open_app").split(",")) {
            if (packageName.equals("")) {
                continue;
            }
            String screen = CacheManager.getString2("default_acview_" + packageName);
            appMap.put(screen.equals("") ? CacheManager.getStringOrDefault("default_activity_view", "main") : screen, packageName);
        }
    }

    // ---- option lists ----

    /** Adds an entry to a select dialog's list, checked when code is the current value. */
    public static void addOption(String code, String text, String current, List<SelectItem> list) {
        SelectItem item = new SelectItem();
        item.code = code;
        item.text = text;
        item.checked = code.equals(current);
        list.add(item);
    }

    // ---- intents and launching ----

    public void sendIntent(Intent intent) {
        try {
            App.getAppContext().sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the component in a new task with params as string extras. An empty class name, or a
     * component that can't be started, falls back to the package's launch intent. With
     * "fromaction" = "fullscreenopen" the app is opened in FullScreenActivity's activity view.
     */
    public static void launchComponent(Context context, ComponentName component, Map params) {
        // The launcher's own entries (app_desc "system") are opened by the launcher itself.
        if ("system".equals(component.getClassName()) && IndexActivity.instance != null) {
            IndexActivity.instance.startComponent(context, component, params == null ? null : new HashMap(params));
            return;
        }
        String packageName = component.getPackageName();
        currentPackage = packageName;
        if (params != null && "fullscreenopen".equals(params.get("fromaction"))) {
            getInstance().targetPackage = packageName;
            Intent intent = new Intent();
            intent.setClassName(context, "com.calnotor.auto.activity.FullScreenActivity");
            intent.putExtra("packname", packageName);
            intent.putExtra("classname", component.getClassName());
            startWithExtras(context, intent, params);
            return;
        }
        Intent fallback = context.getPackageManager().getLaunchIntentForPackage(packageName);
        Intent intent = fallback;
        if (component.getClassName() != null && !component.getClassName().equals("")) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(component);
        }
        if (intent == null) {
            return;
        }
        try {
            startWithExtras(context, intent, params);
        } catch (Exception e) {
            if (fallback != null && fallback != intent) {
                try {
                    startWithExtras(context, fallback, params);
                } catch (Exception ignored) {
                }
            }
        }
    }

    static void startWithExtras(Context context, Intent intent, Map params) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        context.startActivity(intent);
    }

    public boolean isPackageInstalled(String packageName) {
        return installed(packageName);
    }

    static boolean installed(String packageName) {
        try {
            App.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void startFloatService(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.calnotor.auto.service.FloatButtonService");
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /** Runs the automation tasks whose trigger is event ("speed20", "light_play_over"...). */
    public static void trackEvent(String event) {
        AutoTaskService service = AutoTaskService.instance;
        if (service != null) {
            service.runTriggerTasks(event);
        }
    }

    /** Relaunches the launcher 500 ms after ending this process. */
    public static void restartApp() {
        Context context = App.getAppContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent);
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /** Clears every stored setting except the crash count, which keeps the recovery ladder going. */
    public void clearAppData() {
        String crashCount = CacheManager.getString2("crash_count");
        CacheManager.clearCache();
        CacheManager.clearMusicCache();
        CacheManager.clearTemp();
        iconCache.clear();
        appMap.clear();
        CacheManager.putValue("crash_count", crashCount);
    }

    /** "Continue" on the crash screen: the crash count starts again from zero. */
    public static void setCrashDismissed(boolean dismissed) {
        crashDismissed = dismissed;
        if (!dismissed) {
            CacheManager.putValue("crash_count", "0");
        }
    }

    /** "Reset" on the crash screen: all data cleared, then a fresh start. */
    public static void reset() {
        getInstance().clearAppData();
        CacheManager.putValue("crash_count", "0");
        restartApp();
    }

    // ---- app lists and icons ----

    /**
     * The launcher's own entries of the app lists (app_desc "system"); the list pages add the
     * installed apps after them. With showHidden the hidden-apps entry is included.
     */
    public static ArrayList<AppInfo> getAppList(boolean showHidden) {
        ArrayList<AppInfo> list = new ArrayList<>();
        list.add(systemEntry("allapp", "全部应用"));
        list.add(systemEntry("set", "设置"));
        list.add(systemEntry("quick_app", "常用应用"));
        if (showHidden) {
            list.add(systemEntry("hidden_app", "隐藏应用"));
        }
        return list;
    }

    static AppInfo systemEntry(String packageName, String name) {
        AppInfo info = new AppInfo();
        info.app_packname = packageName;
        info.app_name = name;
        info.app_desc = "system";
        info.app_type = "system";
        return info;
    }

    /**
     * The music apps of the quick switch list ("quick_change_music_app"); with boundFirst the bound
     * music app leads it.
     */
    public String getPackageList(boolean boundFirst) {
        String list = CacheManager.getString2("quick_change_music_app");
        String bound = CacheManager.getString2("binding_music_app_packname");
        if (!boundFirst || bound.equals("")) {
            return list;
        }
        StringBuilder result = new StringBuilder(bound);
        for (String packageName : list.split(",")) {
            if (!packageName.equals("") && !packageName.equals(bound)) {
                result.append(",").append(packageName);
            }
        }
        return result.toString();
    }

    public static String getAppLabel(String packageName) {
        try {
            PackageManager packageManager = App.getAppContext().getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return packageName;
        }
    }

    /** The picture the user chose for the app (night one first in night mode), or "". */
    static String customIconPath(String packageName, String appName) {
        String key = packageName + "";
        if (key.equals("allapp")) {
            key = key + "_" + (App.mode != 0 ? "home" : "app");
        }
        String path = "";
        if (App.isSyncing) {
            path = CacheManager.getString2("app_icon_" + key + "_night");
            if (path.equals("")) {
                path = CacheManager.getString2("app_icon_name_" + appName + "_night");
            }
        }
        if (path.equals("")) {
            path = CacheManager.getString2("app_icon_" + key);
        }
        if (path.equals("")) {
            path = CacheManager.getString2("app_icon_name_" + appName);
        }
        return path;
    }

    /** The icon of a launcher activity: the custom picture when one is set, else its own. */
    public static Drawable loadIcon(PackageManager packageManager, ResolveInfo resolveInfo) {
        String path = customIconPath(resolveInfo.activityInfo.packageName, resolveInfo.loadLabel(packageManager).toString());
        if (!path.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                return new BitmapDrawable(App.getAppContext().getResources(), bitmap);
            }
        }
        Drawable icon = iconAtDensity(packageManager, resolveInfo.activityInfo.applicationInfo, resolveInfo.getIconResource());
        return icon != null ? icon : resolveInfo.loadIcon(packageManager);
    }

    /** The icon at the density chosen in the settings ("app_icon_density"); null for the default. */
    private static Drawable iconAtDensity(PackageManager packageManager, ApplicationInfo info, int iconId) {
        String dpi = CacheManager.getString2("app_icon_density");
        try {
            return dpi.equals("") ? null : packageManager.getResourcesForApplication(info).getDrawableForDensity(iconId, Integer.parseInt(dpi));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the app's icon: the custom picture, else the installed app's icon (cached), and for the
     * launcher's own entries the launcher icon. False when no icon could be set.
     */
    public static boolean loadAppIcon(PackageManager packageManager, AppInfo app, ImageView imageView) {
        String path = customIconPath(app.getApp_packname(), app.getApp_name());
        if (!path.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return true;
            }
        }
        Map<String, Drawable> cache = getInstance().iconCache;
        Drawable icon = cache.get(app.getApp_packname());
        try {
            if (icon == null) {
                String packageName = "system".equals(app.getApp_desc()) ? App.getAppContext().getPackageName() : app.getApp_packname();
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                icon = iconAtDensity(packageManager, info, info.icon);
                icon = icon != null ? icon : packageManager.getApplicationIcon(packageName);
                if (!"system".equals(app.getApp_desc())) {
                    cache.put(packageName, icon);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        imageView.setImageDrawable(icon);
        return true;
    }

    // ---- request fields of the app-server calls ----

    /**
     * Adds the account token, the app version and a timestamp, then "sign": the MD5 (hex) of all
     * fields but sign, sorted by name and joined as "k=v&k=v".
     */
    @SuppressWarnings("unchecked")
    public static void addCommonParams(Map params) {
        params.put("token", CacheManager.getString2("login_user_token"));
        params.put("version", getVersionName());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Object entry : params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            String key = String.valueOf(e.getKey());
            if (!key.equals("sign")) {
                sorted.put(key, e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append("&");
            }
            text.append(e.getKey()).append("=").append(e.getValue());
        }
        params.put("sign", md5(text.toString()));
    }

    /**
     * Posts "get.about" to the music service; its reply names the contact group and the share
     * pages (icons, wallpapers) and reaches the given callback on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static void requestAbout(Observer callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "get.about");
        addCommonParams(params);
        RxService.createMusicApi(APIFunction.class)
                .postData(params)
                .compose(ApiConstant.setThread())
                .subscribe(callback);
    }

    static String getVersionName() {
        try {
            Context context = App.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A stable id of this head unit: MD5 of its build fields and the Android id. */
    public static String getDeviceId() {
        return md5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + getAndroidId());
    }

    // ---- gates ----

    /** Logged in and this device is the account's bound one (the key actions need it). */
    public boolean isBound() {
        UserInfo info = UserInfo.getUserInfo();
        return UserSession.isLoggedIn() && info != null && info.mu_binding_device != null
                && info.mu_binding_device.equals(getDeviceId());
    }

    /** The build is signed with the platform's certificate, which activity views need. */
    public boolean isPublicSigned() {
        Context context = App.getAppContext();
        return context.getPackageManager().checkSignatures("android", context.getPackageName())
                == PackageManager.SIGNATURE_MATCH;
    }

    /** A logged-in member may use the extended developer rows. */
    public static boolean isDevEnabled() {
        return UserSession.isLoggedIn() && App.isVipUser;
    }

    /** Paying needs an account. */
    public static boolean canShowPayButton(Context context) {
        return UserSession.isLoggedIn();
    }

    /** Ending, freezing and starting other apps need a system or platform-signed build. */
    public static boolean canControlApps() {
        Context context = App.getAppContext();
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return getInstance().isPublicSigned();
    }

    /** Developer mode, switched by ten taps on the About page. */
    public boolean isExpertMode() {
        return CacheManager.getString2("dev_mode").equals("1");
    }

    /** The "open in full screen" entry of the app menus ("activity_view_applist_fullscreen"). */
    public static boolean isFullScreenOpenEnabled() {
        return CacheManager.getString2("activity_view_applist_fullscreen").equals("1");
    }

    public boolean shouldShowFloatButton() {
        return CacheManager.getString2("switch_show_float_button").equals("1")
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(App.getAppContext()));
    }

    /** Key "=66" runs a shell key event instead of its tasks ("switch_stop_keyevent"). */
    public boolean isShellKeyEnabled() {
        return CacheManager.getString2("switch_stop_keyevent").equals("1");
    }

    public boolean isVehicleInfoSupported() {
        return App.getAppContext().getPackageManager().hasSystemFeature("android.hardware.type.automotive");
    }

    public static boolean isHarmanSupported() {
        return installed("com.harman.ethernetapp") || installed("com.harman.gwm.hmi.setting");
    }

    /** Layout 9 puts four panels side by side: it needs a screen at least twice as wide as high. */
    public static boolean isLayoutAvailable() {
        DisplayMetrics metrics = App.getAppContext().getResources().getDisplayMetrics();
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        return width >= 2 * height;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) != 1) {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }

    /** The app may read notifications (the music info of other players comes from them). */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- network ----

    public static void refreshNetworkState() {
        boolean up = false;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.getName().startsWith("eth") && networkInterface.isUp()) {
                    up = true;
                }
            }
        } catch (Exception e) {
        }
        ethernetUp = up;
    }

    public static boolean isEthernetAvailable() {
        return ethernetUp;
    }

    // ---- screen and layout ----

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        return App.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** The home layout number chosen in the settings ("home_layout_way", "1" to "12"). */
    public static String getLayoutType(Context context) {
        return CacheManager.getValue("home_layout_way", "1");
    }

    /** The card margin in pixels ("card_view_margin"; 8 dp when unset). */
    static int getCardMargin() {
        String value = CacheManager.getString2("card_view_margin");
        try {
            if (!value.equals("")) {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                App.getAppContext().getResources().getDisplayMetrics());
    }

    /** The horizontal space a page keeps free: the card margin on both sides. */
    public static int getMarginFor(View view, String page) {
        return 2 * getCardMargin();
    }

    /** Insets the page's content by the card margin on both sides. */
    public static void setupHeader(View view, String page) {
        int margin = getCardMargin();
        view.setPadding(margin, view.getPaddingTop(), margin, view.getPaddingBottom());
    }

    public static int getWidgetBottomMargin() {
        return getCardMargin();
    }

    /** Scales the view around its centre; percent 80 = 80 %. */
    public static void scaleView(View view, int percent) {
        view.setScaleX(percent / 100.0f);
        view.setScaleY(percent / 100.0f);
    }

    /** Clips the view to a rectangle with corners of radius pixels. */
    public static void setViewRadius(final int radius, View view) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View target, Outline outline) {
                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** Text of the view (and of its children) in white at night and black by day. */
    public static void applyTheme(Activity activity, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(App.isSyncing ? Color.WHITE : Color.BLACK);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(activity, group.getChildAt(i));
            }
        }
    }

    /** The face of the widgets' figures (time, temperature, pressures). */
    public static void styleTextView(TextView textView) {
        if (textTypeface == null) {
            textTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        textView.setTypeface(textTypeface);
        textView.setIncludeFontPadding(false);
    }

    public static List<WidgetInfo> getWidgetList(Context context) {
        return readWidgets("custom_widget_set_" + getLayoutType(context));
    }

    public static List<WidgetInfo> getBottomNavWidgets(Context context) {
        return readWidgets("navigation_bottom_widget_json");
    }

    @SuppressWarnings("unchecked")
    static List<WidgetInfo> readWidgets(String key) {
        List<WidgetInfo> widgets = null;
        String json = CacheManager.getString2(key);
        if (!json.equals("")) {
            try {
                widgets = new Gson().fromJson(json, new WidgetInfoListToken().getType());
            } catch (Exception e) {
            }
        }
        if (widgets == null) {
            widgets = defaultWidgets();
        }
        Collections.sort(widgets, new WidgetSortComparator());
        return widgets;
    }

    /**
     * Before an order is saved a panel holds one plugin of each kind AppWidgetBinder builds, in
     * its plainest type, shown.
     */
    static List<WidgetInfo> defaultWidgets() {
        String[][] kinds = {{"天气一", "weather"}, {"音乐", "music"}, {"快捷导航", "NaviWidget"},
                {"胎压信息", "TirePressWidget"}, {"车辆数据", "VehicleInfoWidget"}, {"行车数据", "car_model"},
                {"指南针", "CompassWidget"}, {"时间/日期", "DateTimeWidget"}, {"红绿灯", "TrafficLightWidget"}};
        List<WidgetInfo> widgets = new ArrayList<>();
        for (String[] kind : kinds) {
            WidgetInfo widget = new WidgetInfo();
            widget.name = kind[0];
            widget.type = kind[1];
            widget.show = true;
            widgets.add(widget);
        }
        return widgets;
    }

    // ---- popups, scrolling and the float widgets ----

    /** A popup opens: it is marked open and the float widgets are hidden. */
    public static void onDialogShown() {
        App.getInstance().isDebugMode = true;
        hideFloatWidgets();
    }

    /** A popup closes: it is marked closed and the float widgets come back. */
    public static void onDialogHidden() {
        App.getInstance().isDebugMode = false;
        refreshFloatWidgets();
    }

    public static void hideFloatWidgets() {
        App.floatWidgetsHidden = true;
    }

    /**
     * The float widgets show again unless a popup is open, the home pager moves, a widget is being
     * resized or the around-view camera shows.
     */
    public static void refreshFloatWidgets() {
        App app = App.getInstance();
        App.floatWidgetsHidden = (app != null && app.isDebugMode) || !getInstance().scrollIdle
                || widgetResizing || avmShowing;
    }

    public void setScrollIdle(boolean idle) {
        scrollIdle = idle;
        if (idle) {
            refreshFloatWidgets();
        } else {
            hideFloatWidgets();
        }
    }

    public void setPageLocked(boolean locked) {
        pageLocked = locked;
    }

    public void setStationary(boolean stationary) {
        this.stationary = stationary;
    }

    public static void beginWidgetResize() {
        widgetResizing = true;
        hideFloatWidgets();
    }

    public static void applyWidgetSizes() {
        widgetResizing = false;
    }

    public static void openAvm() {
        avmShowing = true;
        hideFloatWidgets();
    }

    public static void closeAvm() {
        avmShowing = false;
        refreshFloatWidgets();
    }

    public static void setVoiceBusy(boolean busy) {
        voiceBusy = busy;
    }

    // ---- map and music ----

    /** Flips the bound map app's voice mute (AutoNavi KEY_TYPE 10047). */
    public void toggleMapMute() {
        App.tabIndex = App.tabIndex == 1 ? 0 : 1;
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10047);
        intent.putExtra("EXTRA_MUTE", App.tabIndex);
        String packageName = CacheManager.getString2("binding_map_app_packname");
        if (!packageName.equals("")) {
            intent.setPackage(packageName);
        }
        sendIntent(intent);
    }

    /** Asks the music service for the current track and play state. */
    public static void refreshMediaInfo() {
        Intent intent = new Intent("MediaControlNotify");
        intent.putExtra("flag", "info");
        intent.setPackage(App.getAppContext().getPackageName());
        getInstance().sendIntent(intent);
    }

    /** The bound music app changed: what was kept of the old app's track is dropped. */
    public static void onMusicAppChanged() {
        CacheManager.clearMusicCache();
    }

    /** Title (with withArtist " - artist") of the first active media session, or "". */
    public static String getPlayingSong(boolean withArtist) {
        try {
            MediaSessionManager manager = (MediaSessionManager) App.getAppContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            // The notification listener is named, so the sessions are readable with notification access.
            for (MediaController controller : manager.getActiveSessions(new ComponentName(App.getAppContext(), MediaControllerService.class))) {
                MediaMetadata metadata = controller.getMetadata();
                if (metadata == null) {
                    continue;
                }
                String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                if (title == null) {
                    continue;
                }
                String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                return withArtist && artist != null && !artist.equals("") ? title + " - " + artist : title;
            }
        } catch (Exception e) {
        }
        return "";
    }

    static final Pattern LRC_TIME = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    /** Lines of an LRC text ("[mm:ss.xx]text", several stamps per line allowed), sorted by time. */
    public static ArrayList<SortableText> parseLrc(String lrc) {
        ArrayList<SortableText> entries = new ArrayList<>();
        if (lrc == null) {
            return entries;
        }
        for (String line : lrc.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            Matcher matcher = LRC_TIME.matcher(line);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                long millis = 0;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    millis = Long.parseLong(fraction);
                    if (fraction.length() == 1) {
                        millis *= 100;
                    } else if (fraction.length() == 2) {
                        millis *= 10;
                    }
                }
                times.add(minutes * 60000 + seconds * 1000 + millis);
                end = matcher.end();
            }
            String text = line.substring(end).trim();
            for (Long time : times) {
                entries.add(new SortableText(time, text));
            }
        }
        Collections.sort(entries);
        return entries;
    }

    /** The stored lyric with uniform line ends and no surrounding blanks. */
    public static String formatLyric(String lyric) {
        if (lyric == null) {
            return "";
        }
        return lyric.replace("\r\n", "\n").replace('\r', '\n').trim();
    }
}
