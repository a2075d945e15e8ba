/*
 * Runs one apk download at a time, shows its progress in a notification and passes the finished
 * file to ApkInstaller. Clients bind to it (UpdateServiceConnection) or start it with an "apkUrl"
 * extra; onBind and onStartCommand store the url. startUpdate posts the notification and starts a
 * DownloadThread, which reads apkUrl, apkDir, callback and handler through LocalBinder. The
 * handler turns the thread's messages into notification updates, the install step or a failure
 * toast followed by stopSelf. onCreate must run first, since it creates the binder, notification
 * manager and builder that these steps use.
 */
package com.calnotor.auto.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import app.core.ApkInstaller;

import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.io.File;

public class UpdateService extends Service {
    /**
     * One id for every stage, so progress, completion and failure all update or remove the same
     * notification.
     */
    public static final int NOTIFY_ID = 0;
    public UpdateService service = this;
    /**
     * The %s is filled with a percent text such as "45%".
     */
    public String progressFormat = "正在下载:%s";
    /**
     * Replaced in onCreate by a folder under App.storagePath when that path is not empty.
     */
    public String apkDir = "/sdcard/mcar/apk/";
    public LocalBinder binder;
    public NotificationManager notificationManager;
    public RemoteViews notificationView;
    public Notification.Builder notificationBuilder;
    public String apkUrl;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so
     * notification and toast work runs on that thread, not the download thread.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // what 0: progress (arg1 percent); 1: done (obj the file); 2: failed.
            switch (msg.what) {
                case 0:
                    // The bar's maximum is 100, and arg1 carries the percent.
                    notificationBuilder.setProgress(100, msg.arg1, false)
                            .setContentText(String.format(progressFormat, msg.arg1 + "%"));
                    notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
                    break;
                case 1:
                    installApk((File) msg.obj, "下载完成,点击安装");
                    break;
                // Sent only through runnable after a download error.
                case 2:
                    notificationManager.cancel(NOTIFY_ID);
                    DialogHelper.showMessage("下载失败,请稍后重试");
                    stopSelf();
                    break;
            }
        }
    };
    /** Reports a failed download on the main thread. */
    public Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            handler.sendEmptyMessage(2);
        }
    };
    /**
     * Set by UpdateServiceConnection before startUpdate; if nothing set it, DownloadThread skips
     * it.
     */
    public DialogHelper.Callback callback;
    public Thread workerThread;

    /**
     * The interrupt takes effect at DownloadThread's next per-chunk check, which then returns
     * without sending a message; the notification is removed here instead.
     */
    public static void stopUpdate(UpdateService service) {
        if (service.workerThread != null) {
            service.workerThread.interrupt();
            service.workerThread = null;
        }
        service.notificationManager.cancel(NOTIFY_ID);
    }

    public static void startUpdate(UpdateService service) {
        // One download at a time.
        if (service.workerThread != null && service.workerThread.isAlive()) {
            return;
        }
        // The initial notification is posted before the thread starts, so progress messages update
        // an existing entry.
        service.notificationManager.notify(NOTIFY_ID, service.notificationBuilder.build());
        service.workerThread = new DownloadThread(service.binder);
        service.workerThread.start();
    }

    /** Shows str in the notification and hands the apk to the installer. */
    public final void installApk(File file, String str) {
        // setProgress(0, 0, false) removes the bar and leaves only the text.
        notificationBuilder.setProgress(0, 0, false).setContentText(str);
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
        ApkInstaller.installApk(file);
    }

    public final class LocalBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // An intent without the extra keeps the url already stored.
        if (intent != null && intent.getStringExtra("apkUrl") != null) {
            apkUrl = intent.getStringExtra("apkUrl");
        }
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        if (!App.storagePath.equals("")) {
            apkDir = App.storagePath + "/mcar/apk/";
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Android O and later need a notification channel; the low importance keeps progress
        // updates quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_LOW));
            notificationBuilder = new Notification.Builder(this, "update");
        } else {
            notificationBuilder = new Notification.Builder(this);
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载新版本")
                .setContentText(String.format(progressFormat, "0%"))
                .setOngoing(false);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("apkUrl") != null) {
            apkUrl = intent.getStringExtra("apkUrl");
            // A start intent with a url begins the download at once; START_NOT_STICKY means the
            // system does not restart the service after killing it.
            startUpdate(this);
        }
        return START_NOT_STICKY;
    }
}
