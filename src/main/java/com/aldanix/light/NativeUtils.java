/*
 * Supplies the app's install and data paths and a device identifier string. getDeviceUid tries
 * sources in a fixed order and moves on whenever the previous step left the identifier null. It
 * tries a telephony device id gated by API level and the read-phone-state permission, then
 * Settings.Secure ANDROID_ID, then the build serial, and finally a hash of build properties. The
 * last step always assigns a value, so the method returns non-null once it reaches the end.
 */
package com.aldanix.light;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.permission2.PermissionUtils;

public class NativeUtils {

    public static String getApkFilePath(Context context) {
        String path;
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            path = app.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            path = null;
            e.printStackTrace();
        }
        return path;
    }

    public static String getAppDataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static String getDeviceUid(Context context) {
        String identifier = null;
        try {
            // 后续API优先使用新方式并进行权限检查
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    identifier = PermissionUtils.checkReadPhoneStatePermission(context) == PackageManager.PERMISSION_GRANTED ? tm.getImei() : null;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    identifier = PermissionUtils.checkReadPhoneStatePermission(context) == PackageManager.PERMISSION_GRANTED ? tm.getDeviceId() : null;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //#android 5.0+适配
                    identifier = tm.getDeviceId();
                } else {
                    identifier = null;
                }
            }
        } catch (Exception e) {
            identifier = null;
        }
        if (identifier == null) {
            identifier = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // This one ANDROID_ID value is treated as unusable and discarded, which sends control
            // on to the serial fallback.
            if ("9774d56d682e549c".equals(identifier)) {
                identifier = null;
            }
        }
        if (identifier == null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    identifier = PermissionUtils.checkReadPhoneStatePermission(context) == PackageManager.PERMISSION_GRANTED ? Build.getSerial() : null;
                } else {
                    identifier = Build.SERIAL;
                }
            } catch (SecurityException ignored) {
            }
        }
        if (identifier == null) {
            String brand = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MODEL + Build.PRODUCT + Build.MANUFACTURER;
            // The identifier becomes the decimal form of a 32-bit hash and can be negative, for
            // example "-5" if the concatenation hashed to -5.
            identifier = String.valueOf(brand.hashCode());
        }
        return identifier;
    }
}
