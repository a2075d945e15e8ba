package com.calnotor.auto.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.IBinder;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MediaControllerService extends Service {
    public static final int DEFAULT_MODE = 0;
    /**
     * ControlReceiver is an inner class, so each instance keeps this service reachable while it is
     * registered.
     */
    public ControlReceiver screenReceiver;

    public MediaController mediaController;
    public ControllerCallback sessionCallback;
    public SessionPollTask pollTask;
    /**
     * A cancelled Timer cannot schedule anything again, so a new Timer is needed after cancel().
     */
    public Timer pollTimer;
    public Gson gson = new Gson();
    public boolean running = false;
    public String refreshController = "";

    public Context appContext;
    public String pendingAction = "";
    public String pendingData = "";
    public boolean screenOn = false;
    public List<MediaController> activeSessions;
    /**
     * Boxed Boolean, so testing it after null has been assigned throws NullPointerException.
     */
    public Boolean playing = false;
    public Boolean sessionActive = false;

    /**
     * Always passes true to v.
     */
    public static void invokeV(MediaControllerService service) {
        service.v(true);
    }

    public static void invokeM(MediaControllerService service) {
        service.m();
    }

    public static void invokeU(MediaControllerService service) {
        service.u();
    }

    public static native boolean p();
    public final native void h();
    public final native void j();
    public final native void k();
    public final native void i(Intent intent);
    public final native void m();
    public final native void n();

    public final native void s();
    public final native void u();
    public final native void l(Intent intent);
    public final native void w();
    public final native void o(Context context, String actionName);

    public static native boolean q();
    public final native void x();
    public final native void v(boolean clear);
    public static native void b(MediaControllerService service);
    public final native boolean t();
    public static native void c(MediaControllerService service);
    public static native void d(MediaControllerService service, boolean enabled);
    public static native void g(MediaControllerService service, int state);
    public final native void r(boolean enabled);
    @Override
    public final native int onStartCommand(Intent intent, int flags, int startId);
    @Override
    public final native void onCreate();
    @Override
    public final native void onDestroy();
    /**
     * Service's default onStartCommand calls onStart. Since onStartCommand is overridden here,
     * onStart runs only if that override calls it.
     */
    @Override
    public final native void onStart(Intent intent, int startId);
    public String currentTitle = "";
    /**
     * Overrides Context.sendBroadcast, so every broadcast sent through this service goes through
     * the native implementation.
     */
    @Override
    public final native void sendBroadcast(Intent broadcastIntent);
    @Override
    public final native IBinder onBind(Intent intent);

    public static final class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
        public final MediaControllerService service;

        public SessionsChangedListener(MediaControllerService service) {
            this.service = service;
        }

        @Override
        public final native void onActiveSessionsChanged(List<MediaController> controllers);
    }

    /**
     * Callback methods run on the Handler given at registration, or on the registering thread's
     * Looper if none is given.
     */
    public static final class ControllerCallback extends MediaController.Callback {
        public final MediaControllerService service;

        public ControllerCallback(MediaControllerService service) {
            this.service = service;
        }

        @Override
        public final native void onPlaybackStateChanged(PlaybackState state);

        @Override
        public final native void onMetadataChanged(MediaMetadata metadata);
        /**
         * 子任务
         */
        public static final class ControllerCallbackTask implements Runnable {
            public final ControllerCallback callback;
            public ControllerCallbackTask(ControllerCallback callback) {
                this.callback = callback;
            }

            @Override
            public final native void run();
        }
    }

    /**
     * 子任务
     */
    public static final class SessionPollTask extends TimerTask {
        /**
         * A TimerTask can be scheduled only once; scheduling it again, or after cancel(), throws
         * IllegalStateException. It runs on the Timer's thread, not the main thread.
         */
        public final MediaControllerService service;
        public SessionPollTask(MediaControllerService service) {
            this.service = service;
        }
        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class MediaIdleTask implements Runnable {
        @Override
        public final native void run();
    }

    /**
     * Not static, so creating one needs a MediaControllerService, and its nested tasks need a
     * ControlReceiver. onReceive runs on the main thread and must return quickly.
     */
    public final class ControlReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context context, Intent intent);
        /**
         * 子任务
         */
        public final class ControlReceiverTaskB implements Runnable {
            public ControlReceiverTaskB() {
            }
            @Override
            public final native void run();
        }

        /**
         * 子任务
         */
        public final class ControlReceiverTaskA implements Runnable {
            public ControlReceiverTaskA() {
            }
            @Override
            public final native void run();
        }
    }

    /**
     * 子任务
     */
    public static final class MediaRefreshTask implements Runnable {
        public final MediaControllerService service;
        public MediaRefreshTask(MediaControllerService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }
    /**
     * Raw HashMap, so keys and values are unchecked.
     */
    public HashMap sessionCache = new HashMap();
    /**
     * 子任务
     */
    public static final class MediaCommandTask implements Runnable {
        /**
         * action and extra are fixed at construction, so each command needs its own task.
         */
        public final MediaControllerService service;
        public final String action;
        public final String extra;
        public MediaCommandTask(MediaControllerService service, String action, String extra) {
            this.service = service;
            this.action = action;
            this.extra = extra;
        }

        @Override
        public final native void run();
    }
    public String lastPackage = "";
    public String lastSource = "";
    public int stateCode = 0;
    /**
     * Boxed, so compare it with equals rather than ==.
     */
    public Long lastPosition = 0L;
    public int failCount = 0;
}
