/*
 * Persists string key-value settings in one of two backends chosen by useMmkv: MMKV instances,
 * with values passed through AutoNaviHelper.encodeValue and decodeValue, or SharedPreferences
 * files. Each store has a HashMap in front of it that reads fill and writes update first. The
 * general store, music store and theme store are separate. Whenever themePrefix is non-empty,
 * general-store keys that are not reserved are rewritten to "TH_<prefix>_<key>" and sent to the
 * theme store. A temp store always uses SharedPreferences. Backups copy the general store as JSON
 * into two other preference files, and restores replay that JSON through putValue. initMmkvContext
 * and then initMmkv must run before the MMKV-backed general or music calls, because only initMmkv
 * sets those instances.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CacheManager {

    /**
     * General-store MMKV instance with ID "m_car_cache". It stays null until initMmkv runs with
     * useMmkv true.
     */
    public static MMKV mmkvCache = null;

    public static MMKV mmkvMusicCache = null;

    /**
     * Opened lazily by the theme branches of putValue, getValue and removeValue on first use.
     */
    public static MMKV mmkvThemeCache = null;

    /**
     * Keys here already carry the full "TH_<prefix>_" form, so entries from different theme
     * prefixes never collide.
     */
    public static HashMap themeCache = new HashMap();

    public static HashMap memCache = new HashMap();

    public static HashMap musicCache = new HashMap();

    /**
     * Mirrors the "mcar_cache_temp" preferences whatever useMmkv says.
     */
    public static HashMap tempCache = new HashMap();

    /**
     * An empty value turns theme scoping off. Example: prefix "night" and key "bg" give the stored
     * key "TH_night_bg".
     */
    public static String themePrefix = "";

    /**
     * Selects the backend for the general, music and theme stores. Values written under one
     * backend are not visible after switching to the other.
     */
    public static boolean useMmkv = true;

    /**
     * Updates memory first, then persists with a synchronous commit rather than apply.
     */
    public static void storeTemp(String key, String value) {
        tempCache.put(key, value);
        App.getAppContext().getSharedPreferences("mcar_cache_temp", Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }

    /**
     * Returns null when the key is missing or empty, and otherwise the Gson-parsed list. The read
     * goes through getValue, so theme scoping applies to this key.
     */
    public static List<AppInfo> getNavigationAppList() {
        List<AppInfo> navigationAppList = null;
        String content = getString2("navigation_app_list");
        if (content != null && !content.equals("")) {
            navigationAppList = (List) new Gson().fromJson(content, new TypeToken<List<AppInfo>>() {
            }.getType());
        }
        return navigationAppList;
    }

    public static List<AppInfo> getNavigationBottomAppList() {
        List<AppInfo> navigationAppList = null;
        String content = getString2("navigation_bottom_app_list");
        if (content != null && !content.equals("")) {
            navigationAppList = (List) new Gson().fromJson(content, new TypeToken<List<AppInfo>>() {
            }.getType());
        }
        return navigationAppList;
    }

    public static String toJsonString(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static void putTemp(String key, String value) {
        storeTemp(key, value);
    }

    public static String getTemp(String key) {
        return getTempValue(key);
    }

    /**
     * Routes the key exactly as putValue does, so a scoped key is removed only from the theme
     * store and the general store is left untouched.
     */
    public static synchronized void removeValue(String key) {
        if (!themePrefix.equals("") && !isReservedKey(key)) {
            if (!themePrefix.equals("")) {
                key = "TH_" + themePrefix + "_" + key;
            }
            themeCache.remove(key);
            if (!useMmkv) {
                SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_cache_theme", Context.MODE_MULTI_PROCESS).edit();
                editor.remove(key);
                editor.apply();
                return;
            }
            if (mmkvThemeCache == null) {
                mmkvThemeCache = MMKV.mmkvWithID("m_car_cache_theme");
            }
            mmkvThemeCache.remove(key);
            return;
        }
        // Non-theme path. With MMKV enabled it requires initMmkv to have set mmkvCache.
        memCache.remove(key);
        if (!useMmkv) {
            SharedPreferences.Editor editor2 = App.getAppContext().getSharedPreferences("mcar_cache", Context.MODE_MULTI_PROCESS).edit();
            editor2.remove(key);
            editor2.apply();
            return;
        }
        mmkvCache.remove(key);
    }

    // Keys that are never scoped to the current theme.
    public static boolean isReservedKey(String key) {
        // A switch on a null String throws NullPointerException, so every public path through here
        // rejects null keys.
        switch (key) {
            case "musbid":
            case "musbtitle":
            case "travel_info":
            case "switch_start_log_listen":
            case "theme_id":
            case "theme_version":
            case "confirm_open_activity_view":
            case "userinfo":
            case "login_user_token_backup":
            case "login_user_token":
            case "agree_xieyi":
            case "initPermissionCount":
                return true;
            default:
                return false;
        }
    }

    /**
     * Commits synchronously so the cleared state is on disk before this returns.
     */
    public static void clearTemp() {
        tempCache.clear();
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_cache_temp", Context.MODE_MULTI_PROCESS).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * A missing key is cached as "", so later calls return the cached value and no longer read the
     * preferences file.
     */
    public static String getTempValue(String key) {
        if (tempCache.containsKey(key)) {
            return (String) tempCache.get(key);
        }
        String val = App.getAppContext().getSharedPreferences("mcar_cache_temp", Context.MODE_MULTI_PROCESS).getString(key, "");
        tempCache.put(key, val);
        return val;
    }

    /**
     * Clears only the general store. Theme-scoped and music entries survive.
     */
    public static synchronized void clearCache() {
        memCache.clear();
        if (!useMmkv) {
            SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_cache", Context.MODE_MULTI_PROCESS).edit();
            editor.clear();
            editor.commit();
            return;
        }
        mmkvCache.clear();
        mmkvCache.clearAll();
        mmkvCache.sync();
    }

    public static void clearMusicCache() {
        musicCache.clear();
        if (!useMmkv) {
            SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_music_cache", Context.MODE_MULTI_PROCESS).edit();
            editor.clear();
            editor.commit();
            return;
        }
        mmkvMusicCache.clear();
        mmkvMusicCache.clearAll();
        mmkvMusicCache.sync();
    }

    /**
     * Same as getStringValue: "" is the default, and theme routing applies.
     */
    public static String getString2(String key) {
        return getValue(key, "");
    }

    public static String getStringOrDefault(String key, String def) {
        App.getAppContext();
        return getValue(key, def);
    }

    /**
     * The music store is never theme-scoped, and with MMKV it requires initMmkv.
     */
    public static void putMusic(String key, String value) {
        musicCache.put(key, value);
        if (!useMmkv) {
            SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_music_cache", Context.MODE_MULTI_PROCESS).edit();
            editor.putString(key, value);
            editor.apply();
            return;
        }
        mmkvMusicCache.encode(key, AutoNaviHelper.encodeValue(value));
    }

    /**
     * A SharedPreferences miss is cached as "", while an MMKV miss returns "" without caching, so
     * that key is read again next time.
     */
    public static String getMusic(String key) {
        if (musicCache.containsKey(key)) {
            return (String) musicCache.get(key);
        }
        if (!useMmkv) {
            String val = App.getAppContext().getSharedPreferences("mcar_music_cache", Context.MODE_MULTI_PROCESS).getString(key, "");
            musicCache.put(key, val);
            return val;
        }
        byte[] readResult = mmkvMusicCache.decodeBytes(key);
        if (readResult == null) {
            return "";
        }
        // new String(byte[]) uses the platform default charset before decoding.
        String resultStr = AutoNaviHelper.decodeValue(new String(readResult));
        musicCache.put(key, resultStr);
        return resultStr;
    }

    /**
     * When scoping is active, the value goes only to the theme store and the unscoped key in the
     * general store keeps its old value.
     */
    public static synchronized void putValue(String key, String val) {
        if (!themePrefix.equals("") && !isReservedKey(key)) {
            if (!themePrefix.equals("")) {
                key = "TH_" + themePrefix + "_" + key;
            }
            // The memory map changes before persistence, and apply() writes asynchronously, so
            // reads in this process see the new value at once.
            themeCache.put(key, val);
            if (!useMmkv) {
                SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_cache_theme", Context.MODE_MULTI_PROCESS).edit();
                editor.putString(key, val);
                editor.apply();
                return;
            } else {
                if (mmkvThemeCache == null) {
                    mmkvThemeCache = MMKV.mmkvWithID("m_car_cache_theme");
                }
                mmkvThemeCache.encode(key, AutoNaviHelper.encodeValue(val));
                return;
            }
        }
        memCache.put(key, val);
        if (!useMmkv) {
            SharedPreferences.Editor editor2 = App.getAppContext().getSharedPreferences("mcar_cache", Context.MODE_MULTI_PROCESS).edit();
            editor2.putString(key, val);
            editor2.apply();
            return;
        }
        mmkvCache.encode(key, AutoNaviHelper.encodeValue(val));
    }

    // While a theme prefix is set, non-reserved keys are read from the theme store.
    public static synchronized String getValue(String key, String def) {
        if (!themePrefix.equals("") && !isReservedKey(key)) {
            if (!themePrefix.equals("")) {
                key = "TH_" + themePrefix + "_" + key;
            }
            // A cached null or "" yields def. Example: cached "" with def "1" returns "1".
            if (themeCache.containsKey(key)) {
                String val = (String) themeCache.get(key);
                return (val == null || val.equals("")) ? def : val;
            } else if (!useMmkv) {
                // A missing key is not cached here, so each later read looks it up in the
                // preferences again.
                String result = App.getAppContext().getSharedPreferences("mcar_cache_theme", Context.MODE_MULTI_PROCESS).getString(key, null);
                if (result == null) {
                    return def;
                }
                themeCache.put(key, result);
                return result;
            } else {
                if (mmkvThemeCache == null) {
                    mmkvThemeCache = MMKV.mmkvWithID("m_car_cache_theme");
                }
                // An empty stored value caches def itself. Example: getValue("x", "5") caches "5",
                // so a later getValue("x", "") returns "5".
                byte[] readResult = mmkvThemeCache.decodeBytes(key);
                if (readResult == null) {
                    return def;
                }
                String resultStr = new String(readResult);
                if (!resultStr.equals("")) {
                    resultStr = AutoNaviHelper.decodeValue(resultStr);
                } else {
                    resultStr = def;
                }
                themeCache.put(key, resultStr);
                return resultStr;
            }
        } else if (memCache.containsKey(key)) {
            String val2 = (String) memCache.get(key);
            return (val2 == null || val2.equals("")) ? def : val2;
        } else if (!useMmkv) {
            String stringValue = App.getAppContext().getSharedPreferences("mcar_cache", Context.MODE_MULTI_PROCESS).getString(key, null);
            if (stringValue == null) {
                return def;
            }
            memCache.put(key, stringValue);
            return stringValue;
        } else {
            // MMKV miss returns def without caching. Any other result, decoded or replaced by def,
            // is cached in memCache.
            byte[] readBytes = mmkvCache.decodeBytes(key);
            if (readBytes == null) {
                return def;
            }
            String readText = new String(readBytes);
            if (!readText.equals("")) {
                readText = AutoNaviHelper.decodeValue(readText);
            } else {
                readText = def;
            }
            memCache.put(key, readText);
            return readText;
        }
    }

    public static String getStringValue(String key) {
        return getValue(key, "");
    }

    /**
     * Skips data of 10 characters or fewer, as well as empty keys and "crash_count". Each entry
     * goes through putValue, so a set theme prefix redirects non-reserved keys to the theme store.
     * A JSON error ends the loop and keeps the keys already restored.
     */
    public static void restoreBackup() {
        String data = App.getAppContext().getSharedPreferences("mcar_backup_cache", Context.MODE_PRIVATE).getString("data", "");
        if (!data.equals("") && data.length() > 10) {
            try {
                JSONObject outJsonObj = new JSONObject(data);
                Iterator iter = outJsonObj.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    if (!key.equals("") && !key.equals("crash_count")) {
                        putValue(key, outJsonObj.getString(key));
                    }
                }
            } catch (Exception exc) {
            }
        }
    }

    /**
     * Same as restoreBackup, reading the "mcar_backup_cache_two" snapshot written by
     * backupCacheTwo.
     */
    public static void restoreBackupTwo() {
        String data = App.getAppContext().getSharedPreferences("mcar_backup_cache_two", Context.MODE_PRIVATE).getString("data", "");
        if (!data.equals("") && data.length() > 10) {
            try {
                JSONObject outJsonObj = new JSONObject(data);
                Iterator iter = outJsonObj.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    if (!key.equals("") && !key.equals("crash_count")) {
                        putValue(key, outJsonObj.getString(key));
                    }
                }
            } catch (Exception exc) {
            }
        }
    }

    /**
     * Commits both clears synchronously.
     */
    public static void clearBackups() {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_backup_cache", Context.MODE_MULTI_PROCESS).edit();
        editor.clear();
        editor.commit();
        SharedPreferences.Editor editor2 = App.getAppContext().getSharedPreferences("mcar_backup_cache_two", Context.MODE_MULTI_PROCESS).edit();
        editor2.clear();
        editor2.commit();
    }

    /**
     * Runs the snapshot on a new thread, so it returns before the data is written, and callers
     * cannot wait for it.
     */
    public static void backupCache() {
        new Thread() {
            @Override
            public final void run() {
                SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_backup_cache", Context.MODE_PRIVATE).edit();
                // The SharedPreferences path stores the raw map from getAll(), with values
                // untouched.
                if (!CacheManager.useMmkv) {
                    Map map = App.getAppContext().getSharedPreferences("mcar_cache", Context.MODE_MULTI_PROCESS).getAll();
                    String json = new JSONObject(map).toString();
                    // The length check skips nearly empty JSON such as "{}".
                    if (json.length() > 10) {
                        editor.putString("data", json);
                        editor.commit();
                        return;
                    }
                    return;
                }
                // The MMKV path lists keys directly but reads each value through getString2, so
                // stored values come back decoded and pass through memCache.
                String[] keys = MMKV.mmkvWithID("m_car_cache").allKeys();
                Map map2 = new HashMap();
                for (int i = 0; i < keys.length; i++) {
                    if (!keys[i].equals("")) {
                        map2.put(keys[i], CacheManager.getString2(keys[i]));
                    }
                }
                String json2 = new JSONObject(map2).toString();
                if (json2.length() > 10) {
                    editor.putString("data", json2);
                    editor.commit();
                }
            }
        }.start();
    }

    /**
     * Same snapshot as backupCache, but it runs on the caller's thread and writes the second
     * backup file.
     */
    public static void backupCacheTwo() {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("mcar_backup_cache_two", Context.MODE_PRIVATE).edit();
        if (!useMmkv) {
            Map map = App.getAppContext().getSharedPreferences("mcar_cache", Context.MODE_MULTI_PROCESS).getAll();
            String json = new JSONObject(map).toString();
            if (json.length() > 10) {
                editor.putString("data", json);
                editor.commit();
                return;
            }
            return;
        }
        String[] keys = MMKV.mmkvWithID("m_car_cache").allKeys();
        Map map2 = new HashMap();
        for (int i = 0; i < keys.length; i++) {
            if (!keys[i].equals("")) {
                map2.put(keys[i], getString2(keys[i]));
            }
        }
        String json2 = new JSONObject(map2).toString();
        if (json2.length() > 10) {
            editor.putString("data", json2);
            editor.commit();
        }
    }

    /**
     * Always reads the "m_car_cache" MMKV instance, even when useMmkv is false.
     */
    public static JSONObject exportAll() {
        String[] keys = MMKV.mmkvWithID("m_car_cache").allKeys();
        Map map2 = new HashMap();
        for (int i = 0; i < keys.length; i++) {
            if (!keys[i].equals("")) {
                map2.put(keys[i], getString2(keys[i]));
            }
        }
        return new JSONObject(map2);
    }

    /**
     * Must follow initMmkvContext. With useMmkv false, both instances stay null.
     */
    public static void initMmkv() {
        if (useMmkv) {
            mmkvCache = MMKV.mmkvWithID("m_car_cache");
            mmkvMusicCache = MMKV.mmkvWithID("mcar_music_cache");
        }
    }

    /**
     * MMKV.initialize must run before any mmkvWithID call, including the lazy theme-store opening.
     */
    public static void initMmkvContext(Context context) {
        MMKV.initialize(context);
    }
}
