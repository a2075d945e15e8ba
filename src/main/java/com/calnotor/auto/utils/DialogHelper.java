/*
 * Checks a server for a newer app version and offers to download it. showDialog posts a
 * "get.version" request, and its callback compares the returned version with the installed
 * versionName through compareVersions. A newer version with an http url goes to showUpdate, whose
 * button binds UpdateService through UpdateServiceConnection. The static fields carry state
 * between the request and its reply: showing blocks a second check until the reply or error
 * arrives, and contextRef holds the activity weakly so the callback and showMessage can reach it
 * without keeping it alive.
 */
package com.calnotor.auto.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.HttpCallback;
import com.calnotor.auto.http.RxService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.core.AppHelper;
import app.home.SettingsCallback;

public final class DialogHelper {
    /**
     * The last dialog built by showUpdate, replaced on each offer.
     */
    public static androidx.appcompat.app.AlertDialog dialog;
    public static WeakReference<Context> contextRef;
    /**
     * Set when a check starts and cleared in both onNext and onError, so a showDialog call made
     * while a request is in flight returns at once.
     */
    public static boolean showing = false;
    public static String tag = "";

    /**
     * Receives download percentages: DownloadThread calls onResult on the service's callback each
     * time the whole percent changes.
     */
    public interface Callback {
        void onResult(Integer num);
    }

    /**
     * Reads contextRef when called, so the message is dropped when no check has run yet or the
     * context has been collected; UpdateService also reports download failure here.
     */
    public static void showMessage(String str) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for the newest version (get.version: version, url, content). A newer one
     * is offered in a dialog whose "立即更新" downloads it through UpdateService. With
     * isUpdateDialog false (the check button) the result is reported even when there is nothing
     * new; with true only a newer version shows anything.
     */
    public static void showDialog(Activity context, Boolean isUpdateDialog) {
        if (context == null || showing) {
            return;
        }
        showing = true;
        contextRef = new WeakReference<>(context);
        // A null flag counts as false, so null behaves like the check button and reports every
        // outcome.
        final boolean quiet = isUpdateDialog != null && isUpdateDialog;
        if (!quiet) {
            // The progress dialog is shown only for an explicit check, but both callbacks dismiss
            // it either way.
            app.core.DialogHelper.getProgressDialog(context, "检查更新中...", null).show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "get.version");
        AppHelper.addCommonParams(params);
        RxService.createMusicApi(APIFunction.class)
                .postData(params)
                .compose(ApiConstant.setThread())
                .subscribe(new HttpCallback<BaseEntity<Object>>() {
                    @Override
                    public void onNext(BaseEntity<Object> entity) {
                        showing = false;
                        app.core.DialogHelper.dismissProgress();
                        // The cast holds because contextRef was set from an Activity just above; a
                        // finishing activity gets no dialog or toast.
                        Activity activity = (Activity) contextRef.get();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        String current = currentVersion(activity);
                        // A non-positive code or a result that is not a map counts as "no update".
                        // Missing keys become the string "null", which fails the http test and
                        // compares as version 0.
                        if (entity.getCode() > 0 && entity.getResult() instanceof Map) {
                            Map<?, ?> result = (Map<?, ?>) entity.getResult();
                            String version = String.valueOf(result.get("version"));
                            String url = String.valueOf(result.get("url"));
                            String content = String.valueOf(result.get("content"));
                            // Example: server "1.10" against installed "1.9" compares 10 with 9,
                            // so the offer is shown; equal or older versions fall through to the
                            // message below.
                            if (compareVersions(version, current) > 0 && url.startsWith("http")) {
                                showUpdate(activity, version, url, content);
                                return;
                            }
                        }
                        if (!quiet) {
                            showMessage("当前已是最新版本 V" + current);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // showing is cleared on error too, so a later check can run.
                        showing = false;
                        app.core.DialogHelper.dismissProgress();
                        if (!quiet) {
                            showMessage("检查更新失败,请联网后重试");
                        }
                    }
                });
    }

    /** Offers the new version; "立即更新" binds UpdateService, which downloads and installs it. */
    public static void showUpdate(final Activity activity, String version, final String url, String content) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + version)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog cannot be cancelled and starts at 0%; it goes both to
                        // SettingsCallback and to the connection, which dismisses it if the
                        // service connection is lost.
                        ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("下载中(0%)...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Intent intent = new Intent(activity, UpdateService.class);
                        intent.putExtra("apkUrl", url);
                        // Binding through the application context lets the binding outlive the
                        // activity; BIND_AUTO_CREATE creates the service if needed, and onBind
                        // reads the url from this intent's "apkUrl" extra.
                        activity.getApplicationContext().bindService(intent,
                                new UpdateServiceConnection(new SettingsCallback(0, progressDialog), progressDialog),
                                Context.BIND_AUTO_CREATE);
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    /** This app's versionName, "" when it cannot be read. */
    public static String currentVersion(Context context) {
        try {
            // versionName can be null, which is mapped to "" like an unknown package.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part is 0. */
    public static int compareVersions(String a, String b) {
        // A blank string splits into one empty part, which number turns into 0, so "" equals "0".
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Parts missing from the shorter version count as 0, so "1.2" equals "1.2.0" and
            // "1.2.1" is newer than "1.2".
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Keeps only the digits of a part, so "10b" reads as 10; a part with no digits, or one too
     * large for an int, reads as 0.
     */
    private static int number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
