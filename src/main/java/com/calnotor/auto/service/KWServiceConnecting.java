package com.calnotor.auto.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calnotor.auto.application.App;

import kwservice.ServiceBinder;

/**
 * Connection to the Kuwo car music app's service; its binder hands out the player that
 * KWMusicService follows.
 */
public class KWServiceConnecting implements ServiceConnection {

    /**
     * Static, so it holds one process-wide value.
     */
    public static boolean bound;
    public ServiceBinder binder;
    public static KWServiceConnecting instance;

    public static KWServiceConnecting getInstance() {
        if (instance == null) {
            instance = new KWServiceConnecting();
        }
        return instance;
    }

    /**
     * Binds the Kuwo app's service; false when it can't be bound (app missing).
     */
    public final boolean bind() {
        if (bound) {
            return true;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(ServiceBinder.PACKAGE, ServiceBinder.SERVICE));
        try {
            return App.getInstance().bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unbinds; true when a binding was let go.
     */
    public final boolean unbind() {
        boolean wasBound = bound;
        try {
            App.getInstance().unbindService(this);
        } catch (Exception ignored) {
        }
        bound = false;
        this.binder = null;
        return wasBound;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.binder = ServiceBinder.asBinder(service);
        if (this.binder == null) {
            return;
        }
        bound = true;
        KWMusicService.musicPlayer = this.binder.getPlayer();
        KWMusicService kw = KWMusicService.instance;
        if (kw != null) {
            KWMusicService.musicPlayer.addCallback(kw);
            kw.connected = true;
            kw.sendState(KWMusicService.musicPlayer.getState());
        }
    }

    /**
     * Called when the hosting process dies. The binding remains, and onServiceConnected may be
     * called again after a restart. Both callbacks run on the main thread.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        bound = false;
        this.binder = null;
        KWMusicService.musicPlayer = null;
        if (KWMusicService.instance != null) {
            KWMusicService.instance.connected = false;
            // Binds again a little later, once the app has come back.
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectionTask(), 3000L);
        }
    }
    /**
     * 子任务
     */
    public static final class ConnectionTask implements Runnable {
        @Override
        public final void run() {
            if (KWMusicService.instance != null) {
                KWServiceConnecting.getInstance().bind();
            }
        }
    }

};
