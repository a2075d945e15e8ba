package com.calnotor.auto.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import app.background.KgMusicServiceConnection;
import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.application.App;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Music state of the system media sessions ("通用音乐"): it reads the active sessions (as the
 * notification listener the manifest declares, which the user enables), follows the bound music
 * app's session, broadcasts its state as MediaControlNotify flag=changemusicposition and runs the
 * play/next/prev commands the widgets broadcast. With a music SDK chosen (music_sdk_agreement) it
 * starts that source instead and hands the commands to it.
 */
public class MediaControllerService extends NotificationListenerService {
    public static final int DEFAULT_MODE = 0;
    /**
     * ControlReceiver is an inner class, so each instance keeps this service reachable while it is
     * registered.
     */
    public ControlReceiver controlReceiver;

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
     * Always passes true to sendState.
     */
    public static void invokeSendState(MediaControllerService service) {
        service.sendState(true);
    }

    public static void invokePoll(MediaControllerService service) {
        service.poll();
    }

    public static void invokeRefreshSessions(MediaControllerService service) {
        service.refreshSessions();
    }

    /**
     * True when the app may read the media sessions: its notification listener is enabled.
     */
    public static boolean isListenerEnabled() {
        Context context = App.getInstance();
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Sets up: the command receiver, the sessions listener, the poll, and the chosen source.
     */
    public final void setUp() {
        registerControlReceiver(this);
        setSessionsListener(this, true);
        selectSource(true);
        refreshSessions();
        startPoll();
    }

    /**
     * Tears down what setUp() set up.
     */
    public final void tearDown() {
        stopPoll();
        setSessionsListener(this, false);
        unregisterControlReceiver(this);
        releaseController();
    }

    /**
     * Follows the session to show: the bound music app's (for the bluetooth app, the session
     * chosen as bt_music_name), else a playing one, else, with no app bound, the first.
     */
    public final void followSession() {
        List<MediaController> sessions = this.activeSessions;
        String bound = CacheManager.getString2("binding_music_app_packname");
        if (bound.equals("com.android.bluetooth")) {
            String btName = CacheManager.getString2("bt_music_name");
            if (!btName.equals("")) {
                bound = btName;
            }
        }
        MediaController chosen = null;
        if (sessions != null) {
            for (MediaController controller : sessions) {
                if (controller.getPackageName().equals(bound)) {
                    chosen = controller;
                    break;
                }
            }
            if (chosen == null) {
                for (MediaController controller : sessions) {
                    PlaybackState state = controller.getPlaybackState();
                    if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                        chosen = controller;
                        break;
                    }
                }
            }
            if (chosen == null && bound.equals("") && !sessions.isEmpty()) {
                chosen = sessions.get(0);
            }
        }
        MediaController current = this.mediaController;
        if (chosen == null ? current == null
                : current != null && chosen.getSessionToken().equals(current.getSessionToken())) {
            return;
        }
        releaseController();
        if (chosen == null) {
            return;
        }
        this.mediaController = chosen;
        this.lastPackage = chosen.getPackageName();
        this.sessionCallback = new ControllerCallback(this);
        chosen.registerCallback(this.sessionCallback, new Handler(Looper.getMainLooper()));
        sendState(true);
    }

    /**
     * A MediaControlNotify broadcast: commands go to the source, "info" and "initsuccess" ask
     * for the state now, "changeapp" follows the newly bound app.
     */
    public final void handleCommand(Intent intent) {
        String flag = intent.getStringExtra("flag");
        if (flag == null) {
            return;
        }
        switch (flag) {
            case "play":
            case "pause":
            case "next":
            case "prev":
                new MediaCommandTask(this, flag, intent.getStringExtra("data")).run();
                break;
            case "info":
            case "initsuccess":
                sendState(true);
                break;
            case "changeapp":
                this.currentTitle = "";
                this.lastSource = "";
                selectSource(true);
                releaseController();
                followSession();
                break;
            case "search":
                // The song a voice request named (SearchMusicTask): the Kugou app finds and plays it.
                if (CacheManager.getString2("music_sdk_agreement").equals("kugou_car_sdk")) {
                    KgMusicServiceConnection.getInstance().searchAndPlay(intent.getStringExtra("music_name"), intent.getStringExtra("singer_name"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * One poll tick (timer thread): the SDK sources report their own state; for the system
     * sessions the state is sent (on the main thread).
     */
    public final void poll() {
        String agreement = CacheManager.getString2("music_sdk_agreement");
        if (!agreement.equals(this.lastSource)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MediaControllerService.this.selectSource(true);
                }
            });
        }
        if (agreement.equals("kuwo_auto")) {
            KWMusicService kw = KWMusicService.instance;
            if (kw != null && KWMusicService.musicPlayer != null) {
                kw.sendState(KWMusicService.musicPlayer.getState());
            }
            return;
        }
        if (agreement.equals("kugou_car_sdk")) {
            KgMusicServiceConnection.getInstance().sendState();
            return;
        }
        if (usesOtherSource()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MediaRefreshTask(this));
    }

    /**
     * Lets go of the followed session.
     */
    public final void releaseController() {
        if (this.mediaController != null && this.sessionCallback != null) {
            try {
                this.mediaController.unregisterCallback(this.sessionCallback);
            } catch (Exception ignored) {
            }
        }
        this.mediaController = null;
        this.sessionCallback = null;
    }

    /**
     * Starts the poll (every second).
     */
    public final void startPoll() {
        if (this.pollTimer != null) {
            return;
        }
        this.pollTimer = new Timer();
        this.pollTask = new SessionPollTask(this);
        this.pollTimer.schedule(this.pollTask, 1000L, 1000L);
    }

    /**
     * Rereads the active sessions and follows the right one.
     */
    public final void refreshSessions() {
        if (!isListenerEnabled()) {
            return;
        }
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            this.activeSessions = manager.getActiveSessions(new ComponentName(this, MediaControllerService.class));
        } catch (Exception e) {
            // No right to read the sessions.
            this.failCount++;
            return;
        }
        saveSessionPackages();
        followSession();
    }

    /**
     * Screen on/off: the poll pauses while the screen is off.
     */
    public final void handleScreen(Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            this.screenOn = false;
            stopPoll();
        } else {
            this.screenOn = true;
            startPoll();
            refreshSessions();
        }
    }

    /**
     * Keeps the packages of the sessions seen in bt_music_names, the choice list of the
     * bluetooth music session in the music settings.
     */
    public final void saveSessionPackages() {
        List<MediaController> sessions = this.activeSessions;
        if (sessions == null) {
            return;
        }
        String names = CacheManager.getString2("bt_music_names");
        List<String> list = new ArrayList<>();
        for (String name : names.split(",")) {
            if (!name.equals("")) {
                list.add(name);
            }
        }
        boolean changed = false;
        for (MediaController controller : sessions) {
            String pkg = controller.getPackageName();
            if (!pkg.equals(getPackageName()) && !list.contains(pkg)) {
                list.add(pkg);
                changed = true;
            }
        }
        if (changed) {
            CacheManager.putValue("bt_music_names", String.join(",", list));
        }
    }

    /**
     * Runs a command ("play" toggles play/pause, "pause", "next", "prev") on the chosen source:
     * the Kugou SDK, a media browser app, the followed session, or else as a media key.
     */
    public final void runCommand(Context context, String actionName) {
        String agreement = CacheManager.getString2("music_sdk_agreement");
        if (agreement.equals("kuwo_auto")) {
            // KWMusicService's own receiver runs the command.
            return;
        }
        if (agreement.equals("kugou_car_sdk")) {
            KgMusicServiceConnection.getInstance().runCommand(actionName);
            return;
        }
        app.background.MediaSessionManager browser = app.background.MediaSessionManager.getInstance();
        if (browser.isBrowserSource()) {
            browser.runCommand(actionName);
            return;
        }
        MediaController controller = this.mediaController;
        if (controller != null) {
            MediaController.TransportControls controls = controller.getTransportControls();
            switch (actionName) {
                case "play":
                    if (isPlaying()) {
                        controls.pause();
                    } else {
                        controls.play();
                    }
                    break;
                case "pause":
                    controls.pause();
                    break;
                case "next":
                    controls.skipToNext();
                    break;
                case "prev":
                    controls.skipToPrevious();
                    break;
                default:
                    break;
            }
            return;
        }
        int keyCode;
        switch (actionName) {
            case "play":
                keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                break;
            case "pause":
                keyCode = KeyEvent.KEYCODE_MEDIA_PAUSE;
                break;
            case "next":
                keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
                break;
            case "prev":
                keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                break;
            default:
                return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * True when a music SDK or a media browser app is the source instead of the system sessions.
     */
    public static boolean usesOtherSource() {
        String agreement = CacheManager.getString2("music_sdk_agreement");
        return agreement.equals("kuwo_auto") || agreement.equals("kugou_car_sdk")
                || app.background.MediaSessionManager.getInstance().isBrowserSource();
    }

    /**
     * Stops the poll.
     */
    public final void stopPoll() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
            this.pollTask = null;
        }
    }

    /**
     * Broadcasts the followed session's track and state (MediaControlNotify
     * flag=changemusicposition). Unless sent on request (force), a paused track that did not
     * change is not sent again. When the session is gone an empty state is sent once.
     */
    public final void sendState(boolean force) {
        if (usesOtherSource()) {
            return;
        }
        MediaController controller = this.mediaController;
        Intent intent = new Intent();
        intent.setAction("MediaControlNotify");
        intent.putExtra("flag", "changemusicposition");
        if (controller == null) {
            if (!this.sessionActive && !force) {
                return;
            }
            this.sessionActive = false;
            this.playing = false;
            this.currentTitle = "";
            intent.putExtra("position", 0L);
            intent.putExtra("duration", 100L);
            intent.putExtra("state", false);
            intent.putExtra("trackname", "");
            intent.putExtra("name", "");
            intent.putExtra("mediaid", "");
            intent.putExtra("showtitlelrc", false);
            intent.putExtra("img", "");
            sendBroadcast(intent);
            return;
        }
        MediaMetadata metadata = controller.getMetadata();
        PlaybackState state = controller.getPlaybackState();
        String title = "";
        String artist = "";
        String mediaId = "";
        String img = "";
        long duration = 0L;
        if (metadata != null) {
            title = text(metadata, MediaMetadata.METADATA_KEY_TITLE);
            if (title.equals("")) {
                title = text(metadata, MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
            }
            artist = text(metadata, MediaMetadata.METADATA_KEY_ARTIST);
            if (artist.equals("")) {
                artist = text(metadata, MediaMetadata.METADATA_KEY_ALBUM);
            }
            mediaId = text(metadata, MediaMetadata.METADATA_KEY_MEDIA_ID);
            img = text(metadata, MediaMetadata.METADATA_KEY_ART_URI);
            if (img.equals("")) {
                img = text(metadata, MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
            }
            duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        }
        int stateCode = state == null ? PlaybackState.STATE_NONE : state.getState();
        boolean isPlaying = stateCode == PlaybackState.STATE_PLAYING;
        long position = 0L;
        if (state != null) {
            position = state.getPosition();
            if (isPlaying && state.getLastPositionUpdateTime() > 0L) {
                position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
            }
            if (duration > 0L && position > duration) {
                position = duration;
            }
            if (position < 0L) {
                position = 0L;
            }
        }
        if (!force && !isPlaying && title.equals(this.currentTitle) && !this.playing
                && this.lastPosition.equals(position)) {
            return;
        }
        // 音乐播放成功 when it plays after the launcher's play (MediaCommandTask), 音乐异常暂停 when
        // it pauses while the launcher sent no pause (its play toggles to a pause).
        if (isPlaying != this.playing) {
            if (isPlaying ? this.pendingAction.equals("play")
                    : stateCode == PlaybackState.STATE_PAUSED && !this.pendingAction.equals("pause") && !this.pendingAction.equals("play")) {
                AppHelper.trackEvent(isPlaying ? "music_play_success" : "music_pause");
            }
            this.pendingAction = "";
        }
        this.currentTitle = title;
        this.playing = isPlaying;
        this.stateCode = stateCode;
        this.lastPosition = position;
        this.sessionActive = true;
        intent.putExtra("position", position);
        intent.putExtra("duration", duration > 0L ? duration : 100L);
        intent.putExtra("state", isPlaying);
        intent.putExtra("trackname", title);
        intent.putExtra("name", artist);
        intent.putExtra("mediaid", mediaId);
        intent.putExtra("showtitlelrc", false);
        intent.putExtra("img", img);
        sendBroadcast(intent);
    }

    private static String text(MediaMetadata metadata, String key) {
        CharSequence value = metadata.getText(key);
        return value == null ? "" : value.toString();
    }

    /**
     * Registers the command and screen receiver.
     */
    public static void registerControlReceiver(MediaControllerService service) {
        if (service.controlReceiver != null) {
            return;
        }
        service.controlReceiver = service.new ControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MediaControlNotify");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            service.registerReceiver(service.controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            service.registerReceiver(service.controlReceiver, filter);
        }
    }

    /**
     * True while the followed session plays.
     */
    public final boolean isPlaying() {
        MediaController controller = this.mediaController;
        if (controller == null) {
            return false;
        }
        PlaybackState state = controller.getPlaybackState();
        return state != null && state.getState() == PlaybackState.STATE_PLAYING;
    }

    /**
     * Unregisters the command and screen receiver.
     */
    public static void unregisterControlReceiver(MediaControllerService service) {
        if (service.controlReceiver == null) {
            return;
        }
        try {
            service.unregisterReceiver(service.controlReceiver);
        } catch (Exception ignored) {
        }
        service.controlReceiver = null;
    }

    /**
     * Adds (enabled) or removes the listener of the active sessions.
     */
    public static void setSessionsListener(MediaControllerService service, boolean enabled) {
        try {
            MediaSessionManager manager = (MediaSessionManager) service.getSystemService(Context.MEDIA_SESSION_SERVICE);
            Object listener = service.sessionCache.get("listener");
            if (listener instanceof SessionsChangedListener) {
                manager.removeOnActiveSessionsChangedListener((SessionsChangedListener) listener);
                service.sessionCache.remove("listener");
            }
            if (enabled && isListenerEnabled()) {
                SessionsChangedListener added = new SessionsChangedListener(service);
                manager.addOnActiveSessionsChangedListener(added,
                        new ComponentName(service, MediaControllerService.class), new Handler(Looper.getMainLooper()));
                service.sessionCache.put("listener", added);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A new play state of the followed session: sent at once.
     */
    public static void updatePlayState(MediaControllerService service, int state) {
        boolean isPlaying = state == PlaybackState.STATE_PLAYING;
        if (service.stateCode != state || !service.playing.equals(isPlaying)) {
            service.sendState(true);
        }
    }

    /**
     * Starts (enabled) the source chosen by music_sdk_agreement and stops the others: the Kuwo
     * SDK service, the Kugou proxy connection, the media browser client.
     */
    public final void selectSource(boolean enabled) {
        String agreement = enabled ? CacheManager.getString2("music_sdk_agreement") : "";
        this.lastSource = agreement;
        Intent kuwo = new Intent(this, KWMusicService.class);
        if (agreement.equals("kuwo_auto")) {
            startService(kuwo);
        } else if (KWMusicService.instance != null) {
            stopService(kuwo);
        }
        if (agreement.equals("kugou_car_sdk")) {
            KgMusicServiceConnection.getInstance().bind();
        } else if (KgMusicServiceConnection.connected) {
            KgMusicServiceConnection.getInstance().unbind();
        }
        app.background.MediaSessionManager browser = app.background.MediaSessionManager.getInstance();
        if (enabled) {
            browser.startPoll();
        } else {
            browser.stop();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return START_STICKY;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        this.running = true;
        this.screenOn = true;
        setUp();
    }

    @Override
    public final void onDestroy() {
        this.running = false;
        tearDown();
        selectSource(false);
        super.onDestroy();
    }

    /**
     * A start intent may carry a MediaControlNotify command.
     */
    @Override
    public final void onStart(Intent intent, int startId) {
        if (intent != null && intent.getStringExtra("flag") != null) {
            handleCommand(intent);
        }
    }

    /**
     * The system bound the notification listener: the sessions can be read now.
     */
    @Override
    public void onListenerConnected() {
        setSessionsListener(this, true);
        refreshSessions();
    }
    public String currentTitle = "";
    /**
     * Overrides Context.sendBroadcast: a broadcast sent through this service with no target goes
     * to this app only.
     */
    @Override
    public final void sendBroadcast(Intent broadcastIntent) {
        if (broadcastIntent.getPackage() == null && broadcastIntent.getComponent() == null) {
            broadcastIntent.setPackage(getPackageName());
        }
        super.sendBroadcast(broadcastIntent);
    }

    /**
     * The system binds here as to a notification listener.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    public static final class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
        public final MediaControllerService service;

        public SessionsChangedListener(MediaControllerService service) {
            this.service = service;
        }

        @Override
        public final void onActiveSessionsChanged(List<MediaController> controllers) {
            service.activeSessions = controllers;
            service.saveSessionPackages();
            service.followSession();
        }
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
        public final void onPlaybackStateChanged(PlaybackState state) {
            MediaControllerService.updatePlayState(service, state == null ? PlaybackState.STATE_NONE : state.getState());
        }

        @Override
        public final void onMetadataChanged(MediaMetadata metadata) {
            new ControllerCallbackTask(this).run();
        }
        /**
         * 子任务
         */
        public static final class ControllerCallbackTask implements Runnable {
            public final ControllerCallback callback;
            public ControllerCallbackTask(ControllerCallback callback) {
                this.callback = callback;
            }

            @Override
            public final void run() {
                MediaControllerService.invokeSendState(callback.service);
            }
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
        public final void run() {
            MediaControllerService.invokePoll(service);
        }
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
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("MediaControlNotify".equals(action)) {
                if ("info".equals(intent.getStringExtra("flag"))) {
                    new Handler(Looper.getMainLooper()).post(new ControlReceiverTaskB());
                } else {
                    handleCommand(intent);
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
                handleScreen(intent);
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    // Players take a moment to bring their sessions back after waking.
                    new Handler(Looper.getMainLooper()).postDelayed(new ControlReceiverTaskA(), 2000L);
                }
            }
        }
        /**
         * 子任务
         */
        public final class ControlReceiverTaskB implements Runnable {
            public ControlReceiverTaskB() {
            }
            @Override
            public final void run() {
                sendState(true);
            }
        }

        /**
         * 子任务
         */
        public final class ControlReceiverTaskA implements Runnable {
            public ControlReceiverTaskA() {
            }
            @Override
            public final void run() {
                MediaControllerService.invokeRefreshSessions(MediaControllerService.this);
            }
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
        public final void run() {
            if (service.mediaController == null && service.screenOn) {
                service.refreshSessions();
            }
            service.sendState(false);
        }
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
        public final void run() {
            service.pendingAction = action;
            service.pendingData = extra == null ? "" : extra;
            service.runCommand(service, action);
        }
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
