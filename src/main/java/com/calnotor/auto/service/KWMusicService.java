package com.calnotor.auto.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;

import kwmusic.MusicCallback;
import kwmusic.MusicPlayer;

public class KWMusicService extends Service implements MusicCallback {
    public KWMusicService self;
    public static KWMusicService instance;
    /**
     * Static, so a new service instance sees the intent and player left by the previous one.
     */
    public static Intent startIntent;
    public static MusicPlayer musicPlayer;
    /**
     * Boxed Boolean, so a null value throws when unboxed.
     */
    public Boolean connected = false;

    /**
     * The system needs this public no-argument constructor to create the service.
     */
    public KWMusicService() {
        new Gson();
        // 子任务
        new Runnable() {
            @Override
            public final native void run();
        };
    }

    public final native void a(int state);

    @Override
    public final native IBinder onBind(Intent intent);

    @Override
    public final native void onCreate();

    @Override
    public final native int onStartCommand(Intent intent, int flags, int startId);

    @Override
    public final native void onDestroy();

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper and throws if that
     * thread has none.
     */
    public static final class MusicHandler extends Handler {
        public final KWMusicService service;
        public MusicHandler(KWMusicService service) {
            this.service = service;
        }

        @Override
        public final native void handleMessage(Message msg);
    }

    /**
     * Created once per instance, and it holds a reference to this service.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final native void onReceive(Context context, Intent intent);
    };
};
