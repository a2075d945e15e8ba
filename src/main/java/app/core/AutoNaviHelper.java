package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helper of the home screen, its popups and the map/voice side: the value codec of the
 * settings store, broadcasts to the app's own receivers, text to speech and a blocking GET for the
 * voice search, app launching and icons for the app lists and bars, and the popup hooks.
 */
public final class AutoNaviHelper {
    public static AutoNaviHelper instance;

    public static TextToSpeech textToSpeech;

    /** Set once the engine has reported success; speak calls before that wait in pendingSpeech. */
    public static boolean speechReady;

    public static String pendingSpeech;

    /**
     * The packages listed in "use_activity_view_open_app", each with its default screen
     * ("default_acview_<package>"). Rebuilt by reloadActivityViewApps.
     */
    public final HashMap<String, String> activityViewApps = new HashMap<>();

    public static synchronized AutoNaviHelper getInstance() {
        if (instance == null) {
            instance = new AutoNaviHelper();
        }
        return instance;
    }

    public static AutoNaviHelper getHelper() {
        return getInstance();
    }

    /**
     * The argument names a hidden constant; it is handed back unchanged.
     */
    public static String decode(String text) {
        return text;
    }

    /**
     * The codec of values kept in MMKV: Base64 (no line breaks) of the UTF-8 bytes. A null value is
     * stored as "", which reads back as missing.
     */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeValue(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * The bound music app has changed: the music service hears "changeapp" on the main thread.
     */
    public static void refreshMusicBinding() {
        new Handler(Looper.getMainLooper()).post(new ChangeAppRunnable2());
    }

    public static void dispatch(Intent intent) {
        AppHelper.getInstance().sendIntent(intent);
    }

    /**
     * Speaks through the system TextToSpeech engine, created on first use; text given before the
     * engine is ready is spoken once it is (only the last such text).
     */
    public static void speak(String text) {
        synchronized (AutoNaviHelper.class) {
            if (textToSpeech == null || !speechReady) {
                pendingSpeech = text;
                if (textToSpeech == null) {
                    textToSpeech = new TextToSpeech(App.getAppContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            String text;
                            synchronized (AutoNaviHelper.class) {
                                if (status != TextToSpeech.SUCCESS) {
                                    // A later speak call tries a new engine.
                                    textToSpeech = null;
                                    pendingSpeech = null;
                                    return;
                                }
                                textToSpeech.setLanguage(Locale.CHINA);
                                speechReady = true;
                                text = pendingSpeech;
                                pendingSpeech = null;
                            }
                            if (text != null) {
                                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
                            }
                        }
                    });
                }
                return;
            }
        }
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
    }

    /**
     * Blocking GET of url; the body as UTF-8, or null when the request fails or the status is not
     * 2xx. Must not run on the main thread.
     */
    public static String request(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The fields every app-server request carries, signed. */
    public static void addCommonParams(Map params) {
        AppHelper.addCommonParams(params);
    }

    /** A popup of the home screen opens: the float widgets hide. */
    public static void onOverlayShown() {
        AppHelper.onDialogShown();
    }

    /** A popup of the home screen closes: the float widgets come back. */
    public static void onOverlayHidden() {
        AppHelper.onDialogHidden();
    }

    /**
     * Starts the component in a new task, with params as string extras ("fromaction"
     * "fullscreenopen" opens it full screen).
     */
    public static void launchComponent(Context context, ComponentName component, Map params) {
        AppHelper.launchComponent(context, component, params);
    }

    /** The home layout number chosen in the settings ("1" to "12"). */
    public static String getHomeType(Activity activity) {
        return AppHelper.getLayoutType(activity);
    }

    public static boolean isLandscape(Context context) {
        return AppHelper.isLandscape(context);
    }

    /** The app's custom picture (night one at night), else the installed app's icon. */
    public static void loadAppIcon(PackageManager packageManager, AppInfo app, ImageView imageView) {
        AppHelper.loadAppIcon(packageManager, app, imageView);
    }

    /**
     * Rebinds every row of the list on the activity's main thread.
     */
    public static void refreshList(Activity activity, final RecyclerView recyclerView) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Text in the theme's colour for day or night. */
    public static void applyTheme(Activity activity, TextView textView) {
        AppHelper.applyTheme(activity, textView);
    }

    /** The face of the widgets' figures. */
    public static void applyTypeface(TextView textView) {
        AppHelper.styleTextView(textView);
    }

    /** Scales the widget around its centre; percent 80 = 80 %. */
    public static void applyWidgetScale(ViewGroup group, Integer percent) {
        AppHelper.scaleView(group, percent.intValue());
    }

    /**
     * True when the package is installed. A slot whose app is gone counts as blocked
     * (NavigationItemClickListener) and opens the chooser.
     */
    public boolean isPackageHidden(String packageName) {
        return AppHelper.getInstance().isPackageInstalled(packageName);
    }

    /** The "open in full screen" entry of the app menus. */
    public boolean isFullScreenEnabled() {
        return AppHelper.isFullScreenOpenEnabled();
    }

    /** Apps are ended through FloatButtonService, so only while that service runs. */
    public boolean isKillProcessEnabled() {
        ActivityManager manager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals("com.calnotor.auto.service.FloatButtonService")) {
                return true;
            }
        }
        return false;
    }

    public void reloadActivityViewApps() {
        activityViewApps.clear();
        String[] packages = CacheManager.getString2("use_activity_view_open_app").split(",");
        for (String packageName : packages) {
            if (!packageName.equals("")) {
                activityViewApps.put(packageName, CacheManager.getString2("default_acview_" + packageName));
            }
        }
    }

    /** The home page is left with its float map set to close: the float widgets hide. */
    public void stopAutoPlay() {
        AppHelper.hideFloatWidgets();
    }

    /**
     * False while the home pager is dragged or jumps between its copy pages: the float widgets hide
     * until it settles.
     */
    public void setPageSettled(boolean settled) {
        AppHelper.getInstance().setScrollIdle(settled);
    }
}
