package com.calnotor.auto.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.calnotor.auto.model.AutoTaskModel;

import java.util.ArrayList;
import java.util.List;

public class AutoTaskService extends Service {

    /**
     * Static handle to the service, reachable from outside without binding.
     */
    public static AutoTaskService instance;
    public List<AutoTaskModel> tasks = new ArrayList<>();

    public Handler handler;

    public AutoTaskTickRunnable tickTask;

    public final native void a(String value);

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound. It is used only as a started service.
        return null;
    }

    @Override
    public final native int onStartCommand(Intent intent, int flags, int startId);

    @Override
    public final void onDestroy() {
        // The guard is needed because handler has no initial value. Removing tickTask drops any
        // pending tick posted on it before the service goes away.
        if (handler != null) {
            handler.removeCallbacks(tickTask);
        }
        super.onDestroy();
    }
}
