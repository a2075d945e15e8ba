package com.calnotor.auto.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;

/**
 * Update service; owns the binder, the notification manager, builder and view, the apk URL and a
 * worker thread.
 */
public class UpdateService extends Service {
    public static final int NOTIFY_ID = 0;
    public UpdateService service = this;
    /**
     * Holds one %s placeholder, so formatting it needs at least one argument.
     */
    public String progressFormat = "正在下载:%s";
    /**
     * Ends with a slash so a file name can be appended directly.
     */
    public String apkDir = "/sdcard/mcar/apk/";
    public LocalBinder binder;
    public NotificationManager notificationManager;
    public RemoteViews notificationView;
    public Notification.Builder notificationBuilder;
    public String apkUrl;
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
        }
    };
    public Runnable runnable = new Runnable() {
        @Override
        public final void run() {
        }
    };
    public DialogHelper.Callback callback;
    public Thread workerThread;

    public static void stopUpdate(UpdateService service) {
    }

    public static void startUpdate(UpdateService service) {
    }

    public final void installApk(File file, String str) {
    }

    public final class LocalBinder extends Binder {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return 0;
    }
}
