/*
 * Stand-in: XXPermissions (com.hjq.permissions, not served), with what the PathSelector AAR calls:
 * isGranted, with(context).permission(...).unchecked().request(callback), and
 * startPermissionActivity. It uses the framework's permission APIs: runtime permissions through
 * Activity.requestPermissions, and MANAGE_EXTERNAL_STORAGE (Android 11+) through the system's
 * all-files-access settings page, both from a headless fragment added to the caller's activity
 * that reports to the callback and removes itself. Below Android 11, MANAGE_EXTERNAL_STORAGE
 * stands for the read/write storage pair; from Android 11 on, write storage follows read storage
 * (write access is no longer a separate grant there). Without unchecked(), a requested permission
 * missing from the manifest is logged.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private static final String TAG = "XXPermissions";
    private static int nextRequestCode = 1;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private boolean checkMode = true;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (name != null && !permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /** Skips the manifest check of request(). */
    public XXPermissions unchecked() {
        checkMode = false;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> requested = new ArrayList<>(permissions);
        if (checkMode) {
            logUndeclared(context, requested);
        }
        if (isGranted(context, requested.toArray(new String[0]))) {
            if (callback != null) {
                callback.onGranted(requested, true);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            // Nothing to ask from: report what is granted now and deny the rest.
            Log.w(TAG, "no activity to request " + requested + " from");
            report(context, null, requested, callback, false);
            return;
        }
        PermissionFragment.start(activity, requested, callback);
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!isGranted(context, name)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> names) {
        return isGranted(context, names.toArray(new String[0]));
    }

    private static boolean isGranted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Permission.Group.STORAGE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Permission.WRITE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            name = Permission.READ_EXTERNAL_STORAGE;
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the settings page where these permissions are granted by hand. */
    public static void startPermissionActivity(Context context, List<String> names) {
        Intent intent = settingsIntent(context, names != null && names.contains(Permission.MANAGE_EXTERNAL_STORAGE));
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            details.setFlags(intent.getFlags());
            context.startActivity(details);
        }
    }

    static Intent settingsIntent(Context context, boolean allFilesAccess) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        if (allFilesAccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
            return new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Tells the callback the outcome for the requested permissions. */
    static void report(Context context, Activity activity, List<String> requested,
            OnPermissionCallback callback, boolean asked) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : requested) {
            if (context != null && isGranted(context, name)) {
                granted.add(name);
            } else {
                denied.add(name);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        boolean doNotAskAgain = false;
        if (asked && activity != null) {
            for (String name : denied) {
                if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Only the settings page grants it.
                    doNotAskAgain = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !activity.shouldShowRequestPermissionRationale(runtimeName(name))) {
                    doNotAskAgain = true;
                }
            }
        }
        callback.onDenied(denied, doNotAskAgain);
    }

    /** The runtime permission the system dialog asks for in place of this one. */
    static String runtimeName(String name) {
        if (Permission.WRITE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Permission.READ_EXTERNAL_STORAGE;
        }
        return name;
    }

    private static void logUndeclared(Context context, List<String> names) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null
                    ? new ArrayList<String>() : Arrays.asList(info.requestedPermissions);
            for (String name : names) {
                if (!declared.contains(name)) {
                    Log.w(TAG, name + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the manifest", e);
        }
    }

    /**
     * Headless fragment that asks for the permissions and reports back: first the runtime ones
     * through the system dialog, then all-files access through its settings page.
     */
    public static final class PermissionFragment extends Fragment {

        private List<String> requested;
        private OnPermissionCallback callback;
        private int requestCode;
        private boolean started;

        static void start(Activity activity, List<String> requested, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.requested = requested;
            fragment.callback = callback;
            synchronized (XXPermissions.class) {
                fragment.requestCode = nextRequestCode;
                nextRequestCode = nextRequestCode % 255 + 1;
            }
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, TAG + fragment.requestCode).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (requested == null) {
                // Re-created by the system without its request: nothing left to report to.
                remove();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started || requested == null) {
                return;
            }
            started = true;
            requestRuntime();
        }

        private void requestRuntime() {
            List<String> ask = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String name : requested) {
                    if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            addDenied(ask, Permission.Group.STORAGE);
                        }
                    } else {
                        addDenied(ask, runtimeName(name));
                    }
                }
            }
            if (ask.isEmpty()) {
                requestSpecial();
            } else {
                requestPermissions(ask.toArray(new String[0]), requestCode);
            }
        }

        private void addDenied(List<String> ask, String... names) {
            for (String name : names) {
                if (!ask.contains(name) && !isGranted(getActivity(), name)) {
                    ask.add(name);
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] names, int[] results) {
            if (code == requestCode) {
                requestSpecial();
            }
        }

        private void requestSpecial() {
            Activity activity = getActivity();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && requested.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                    && !Environment.isExternalStorageManager()) {
                try {
                    startActivityForResult(settingsIntent(activity, true), requestCode);
                    return;
                } catch (RuntimeException e) {
                    Log.w(TAG, "no all-files access page", e);
                }
            }
            finish();
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            if (code == requestCode) {
                finish();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            List<String> names = requested;
            OnPermissionCallback cb = callback;
            requested = null;
            callback = null;
            remove();
            if (names != null) {
                report(activity, activity, names, cb, true);
            }
        }

        private void remove() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
