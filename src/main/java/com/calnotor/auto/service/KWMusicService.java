package com.calnotor.auto.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import app.core.CacheManager;

import com.google.gson.Gson;

import kwmusic.MusicCallback;
import kwmusic.MusicPlayer;

/**
 * The Kuwo car music SDK source (music_sdk_agreement "kuwo_auto"): follows the Kuwo app's player,
 * sends its track and state as MediaControlNotify flag=changemusicposition and runs the
 * play/next/prev commands for it.
 */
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

    public MusicHandler handler;

    /**
     * Sends the player's track, position and state (state: MusicPlayer.STATE_*).
     */
    public final void sendState(int state) {
        MusicPlayer player = musicPlayer;
        if (player == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("MediaControlNotify");
        intent.putExtra("flag", "changemusicposition");
        intent.putExtra("position", player.getPosition());
        intent.putExtra("duration", player.getDuration() > 0L ? player.getDuration() : 100L);
        intent.putExtra("state", state == MusicPlayer.STATE_PLAYING);
        intent.putExtra("trackname", player.getTitle() == null ? "" : player.getTitle());
        intent.putExtra("name", player.getArtist() == null ? "" : player.getArtist());
        intent.putExtra("mediaid", "");
        intent.putExtra("showtitlelrc", false);
        intent.putExtra("img", player.getCoverUrl() == null ? "" : player.getCoverUrl());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onPlayStateChanged(int state) {
        sendState(state);
    }

    @Override
    public void onMusicChanged() {
        MusicPlayer player = musicPlayer;
        if (player != null) {
            sendState(player.getState());
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        self = this;
        handler = new MusicHandler(this);
        IntentFilter filter = new IntentFilter("MediaControlNotify");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        if (musicPlayer != null) {
            musicPlayer.addCallback(this);
            connected = true;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        startIntent = intent;
        if (musicPlayer == null) {
            connected = KWServiceConnecting.getInstance().bind() && musicPlayer != null;
        }
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        if (musicPlayer != null) {
            musicPlayer.removeCallback(this);
        }
        KWServiceConnecting.getInstance().unbind();
        musicPlayer = null;
        connected = false;
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper and throws if that
     * thread has none.
     */
    public static final class MusicHandler extends Handler {
        public final KWMusicService service;
        public MusicHandler(KWMusicService service) {
            super(Looper.getMainLooper());
            this.service = service;
        }

        /**
         * what 1: a MediaControlNotify command (obj the flag) for the player.
         */
        @Override
        public final void handleMessage(Message msg) {
            MusicPlayer player = musicPlayer;
            if (msg.what != 1 || player == null || !(msg.obj instanceof String)) {
                return;
            }
            switch ((String) msg.obj) {
                case "play":
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                    break;
                case "pause":
                    player.pause();
                    break;
                case "next":
                    player.next();
                    break;
                case "prev":
                    player.prev();
                    break;
                case "info":
                    service.sendState(player.getState());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created once per instance, and it holds a reference to this service.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!CacheManager.getString2("music_sdk_agreement").equals("kuwo_auto") || handler == null) {
                return;
            }
            String flag = intent.getStringExtra("flag");
            if (flag != null) {
                handler.obtainMessage(1, flag).sendToTarget();
            }
        }
    };
};
