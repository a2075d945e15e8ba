/*
 * Process-wide uncaught-exception handler that records each crash and then relaunches or recovers
 * the app by an escalating policy keyed on the cached crash_count. init stores the context, keeps
 * the previous default handler and installs the singleton. uncaughtException then flushes the MMKV
 * caches, calls recordError and picks a recovery step before killing the process. recordError
 * builds a report from the package version, the static Build fields and the stack trace, skips a
 * trace identical to the previous one, and appends new ones to a daily text file. restartApp and
 * openSettingsFallback are the two recovery actions, and reportError posts an error string to the
 * server.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.calnotor.auto.activity.CrashActivity;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.RxService;

import com.calnotor.auto.http.HttpCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance = new CrashHandler();
    /**
     * Counts consecutive recordError calls whose stack trace equals lastError; any different trace
     * resets it to 0.
     */
    public static int sameErrorCount = 0;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static and never cleared, so entries accumulate across crashes; each recordError overwrites
     * the same keys with fresh values.
     */
    public static HashMap deviceInfo = new HashMap();
    /**
     * Stack trace of the last recorded crash, compared by recordError to detect repeats; init and
     * a failed file write both clear it.
     */
    public static String lastError = "";
    /**
     * Set by init; recordError and uncaughtException dereference it, so init must run before the
     * first crash is handled.
     */
    public Context context;
    /**
     * The handler that was installed before init; a non-null value selects the crash_count tiers
     * in uncaughtException.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Tries three settings or home screens in turn, each in its own try so that failing to start
     * one does not skip the next; success of one does not stop the rest, so more than one may
     * open. Each start uses IndexActivity.instance when present, otherwise the application
     * context, which is why FLAG_ACTIVITY_NEW_TASK is set on every intent.
     */
    public static void openSettingsFallback() {
        try {
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (IndexActivity.instance != null) {
                IndexActivity.instance.startActivity(intent);
            } else {
                App.getInstance().startActivity(intent);
            }
        } catch (Exception unused) {
        }
        try {
            Intent intent2 = new Intent("android.settings.HOME_SETTINGS");
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (IndexActivity.instance != null) {
                IndexActivity.instance.startActivity(intent2);
            } else {
                App.getInstance().startActivity(intent2);
            }
        } catch (Exception unused) {
        }
        try {
            Intent intent3 = new Intent("android.intent.action.MAIN");
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent3.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            intent3.addCategory("android.intent.category.DEFAULT");
            intent3.addCategory("android.intent.category.HOME");
            if (IndexActivity.instance != null) {
                IndexActivity.instance.startActivity(intent3);
            } else {
                App.getInstance().startActivity(intent3);
            }
        } catch (Exception unused) {
        }
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Schedules a relaunch one second from now unless the app has crashed too often. Example: an
     * empty crash_count reads as 0, is stored as 1 and the launch intent goes on an RTC alarm; at
     * 5 it becomes 6 and still relaunches; at 6 it becomes 7 and openSettingsFallback runs
     * instead. A non-numeric stored count makes Integer.valueOf throw.
     */
    public static void restartApp() {
        CacheManager.putValue("car_start_info", CacheManager.getString2("car_start_info1"));
        CacheManager.backupCacheTwo();
        String crashCount = CacheManager.getString2("crash_count");
        if (crashCount.equals("")) {
            crashCount = "0";
        }
        // Cleared on every call, whichever branch follows.
        CacheManager.putValue("install_app_version", "");
        if (Integer.valueOf(crashCount).intValue() <= 5) {
            CacheManager.putValue("crash_count", String.valueOf(Integer.valueOf(crashCount).intValue() + 1));
            Intent launchIntent = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
            // FLAG_CANCEL_CURRENT drops any earlier pending relaunch with request code 0 so only
            // this one fires; newer platform levels require an explicit mutability flag such as
            // FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance().getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
            return;
        }
        CacheManager.putValue("crash_count", String.valueOf(Integer.valueOf(crashCount).intValue() + 1));
        openSettingsFallback();
    }

    /**
     * Logs the error and posts it with the SDK level plus the common fields AppHelper.addCommonParams adds.
     */
    public static void reportError(final String error) {
        Logger.error("ERROR", error);
        App.userToken = "";
        HashMap hashMap = new HashMap();
        hashMap.put("method", "add.error");
        hashMap.put("error", error);
        hashMap.put("sdkver", Build.VERSION.SDK_INT + "");
        AppHelper.addCommonParams(hashMap);
        ((APIFunction) RxService.createDBApi(APIFunction.class, true)).postData(hashMap).compose(ApiConstant.setThread()).subscribe(new HttpCallback<BaseEntity>() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable throwable) {
            }

            @Override
            public final void onNext(BaseEntity baseEntity) {
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Does nothing for a null throwable. Otherwise it builds the report header, checks two known
     * crash signatures, drops a trace identical to the previous one (restarting after enough
     * repeats) and appends each new trace to the file for the current day.
     */
    public final void recordError(Throwable throwable) {
        boolean isDebuggable = false;
        try {
            int debugFlag = CrashHandler.instance.context.getApplicationInfo().flags & 2;
        } catch (Exception unused) {
        }
        if (throwable != null) {
            try {
                // Adds version name and code to deviceInfo; an unknown package only skips them.
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                if (packageInfo != null) {
                    String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                    String versionCode = packageInfo.versionCode + "";
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            // Reads every static field of android.os.Build by reflection; a field whose value is
            // null throws on toString and is skipped by the catch.
            for (Field field : Build.class.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                } catch (Exception unused) {
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            Calendar calendar = Calendar.getInstance();
            // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH (0-based, hence +1),
            // DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND; nothing is zero-padded, so minute 7
            // prints as 7.
            String time = calendar.get(1) + "-" + (calendar.get(2) + 1) + "-" + calendar.get(5) + " " + calendar.get(11) + ":" + calendar.get(12) + ":" + calendar.get(13);
            stringBuffer.append("\r\n");
            stringBuffer.append("************************************************" + time + "****************************************\r\n");
            stringBuffer.append("\r\n");
            stringBuffer.append("SdkVersion=" + Build.VERSION.SDK_INT + "\n");
            // HashMap iteration order is unspecified, so the order of keys in the report can vary.
            for (Map.Entry entry : (Set<Map.Entry>) deviceInfo.entrySet()) {
                stringBuffer.append(((String) entry.getKey()) + "=" + ((String) entry.getValue()) + "\n");
            }
            // Captures the trace as a string so it can be logged, compared with lastError, stored
            // and written.
            Writer stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(printWriter);
            }
            printWriter.close();
            String stackTrace = stringWriter.toString();
            try {
                // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE; only debuggable builds echo
                // the trace to logcat.
                if ((CrashHandler.instance.context.getApplicationInfo().flags & 2) != 0) {
                    isDebuggable = true;
                }
            } catch (Exception unused) {
            }
            if (isDebuggable) {
                Log.e("********发生异常*********", stackTrace);
            }
            // The indexOf > -1 tests mean "contains". A trace with the missed
            // Service.startForeground message turns App.isDebug off and caches startForeground as
            // 1; otherwise a trace from the crop library's BitmapLoadTask caches ucrop_crop as 1.
            if (stackTrace == null || stackTrace.indexOf("did not then call Service.startForeground") <= -1) {
                if (stackTrace != null && stackTrace.indexOf("com.yalantis.ucrop.task.BitmapLoadTask.doInBackground") > -1) {
                    CacheManager.putValue("ucrop_crop", "1");
                }
            } else {
                App.isDebug = false;
                CacheManager.putValue("startForeground", "1");
            }
            // A repeat is neither stored nor written. sameErrorCount reaches 10 on the tenth
            // repeat after the first record, i.e. the eleventh identical trace in a row, and only
            // then does the process restart; earlier repeats just return.
            if (stackTrace.equals(lastError)) {
                // the same crash repeating: give up and restart
                sameErrorCount++;
                if (sameErrorCount >= 10) {
                    App.isLocked = false;
                    App.initSdk();
                    restartApp();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    return;
                }
                return;
            }
            // A new trace resets the repeat count, becomes the reference for the next comparison
            // and is also saved through storeTemp under last_error.
            sameErrorCount = 0;
            lastError = stackTrace;
            App.userToken = stackTrace;
            CacheManager.storeTemp("last_error", lastError);
            stringBuffer.append(stackTrace);
            try {
                Date date = new Date();
                // One file per day, named by the yyyy-MM-dd pattern plus .txt and opened in append
                // mode, so several crashes on the same day share a file.
                String fileName = dateFormat.format(date) + ".txt";
                if (Environment.getExternalStorageState().equals("mounted")) {
                    File file = new File("/sdcard/mcar/error/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File errorFile = new File(file.toString() + "/" + fileName);
                    if (!errorFile.exists()) {
                        try {
                            errorFile.createNewFile();
                        } catch (Exception unused) {
                        }
                    }
                    FileWriter fileWriter = new FileWriter(errorFile, true);
                    try {
                        fileWriter.write(stringBuffer.toString());
                    } finally {
                        fileWriter.close();
                    }
                    // Success keeps lastError; if storage is not mounted or writing throws,
                    // lastError is cleared so the next identical crash counts as new and is
                    // written again.
                    return;
                }
                lastError = "";
            } catch (Exception unused) {
                lastError = "";
            }
        }
    }

    /**
     * Must run before any crash is handled: it supplies the context used by recordError and
     * uncaughtException and chains in the previous default handler.
     */
    public final void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        lastError = "";
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Defaults to this process's pid; in a process whose channel contains :service, a
        // non-empty cached current_pid replaces it, so the kill below targets that pid instead.
        int myPid = Process.myPid();
        if (App.getChannel(App.getInstance()).indexOf(":service") > -1) {
            // In this case recordError runs here and again below; if this call kept the trace in
            // lastError, the second call counts it as a repeat and only bumps sameErrorCount.
            recordError(throwable);
            Process.myPid();
            String currentPid = CacheManager.getString2("current_pid");
            if (!currentPid.equals("")) {
                myPid = Integer.valueOf(currentPid).intValue();
            }
        }
        try {
            // Flushes both MMKV stores before the process is killed, so values written before the
            // crash survive the kill.
            if (CacheManager.useMmkv) {
                if (CacheManager.mmkvCache != null) {
                    CacheManager.mmkvCache.sync();
                }
                if (CacheManager.mmkvMusicCache != null) {
                    CacheManager.mmkvMusicCache.sync();
                }
            }
        } catch (Exception unused) {
        }
        App.isLocked = false;
        App.initSdk();
        recordError(throwable);
        // Example with a previous handler: crash_count 0 to 3 relaunches through restartApp; 4 to
        // 7 also opens the settings fallback and hands the crash to the previous handler; 8 to 11
        // clears app data; 12 or more shows CrashActivity. Each tier stores a higher count, so
        // repeated crashes climb the tiers.
        if (this.defaultHandler != null) {
            String crashCount = CacheManager.getString2("crash_count");
            if (crashCount.equals("")) {
                crashCount = "0";
            }
            // escalate recovery as consecutive crashes accumulate
            if (Integer.valueOf(crashCount).intValue() >= 12) {
                CacheManager.putValue("crash_count", String.valueOf(Integer.valueOf(crashCount).intValue() + 1));
                Intent intent = new Intent(this.context, CrashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Started before the kill; starting an activity from a context that is not an
                // Activity requires FLAG_ACTIVITY_NEW_TASK.
                this.context.startActivity(intent);
                Process.killProcess(myPid);
                System.exit(1);
                return;
            } else if (Integer.valueOf(crashCount).intValue() >= 8) {
                CacheManager.putValue("crash_count", String.valueOf(Integer.valueOf(crashCount).intValue() + 1));
                AppHelper.getInstance().clearAppData();
                Process.killProcess(myPid);
                System.exit(1);
                return;
            } else {
                if (Integer.valueOf(crashCount).intValue() >= 4) {
                    openSettingsFallback();
                    CacheManager.putValue("crash_count", String.valueOf(Integer.valueOf(crashCount).intValue() + 1));
                    this.defaultHandler.uncaughtException(thread, throwable);
                }
                restartApp();
                App.isLocked = false;
                App.initSdk();
                Process.killProcess(myPid);
                System.exit(1);
            }
        } else {
            // Without a previous handler every crash takes the relaunch path regardless of the
            // tiers, though restartApp still turns to openSettingsFallback once the count is past
            // 5.
            restartApp();
            App.isLocked = false;
            App.initSdk();
            Process.killProcess(myPid);
            System.exit(1);
        }
    }
}
