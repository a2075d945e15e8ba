/*
 * A single manager from getInstance() picks the media browser services that match the cached music
 * settings, connects to the first installed one on the main thread, and wraps its session in a
 * MediaControllerCompat. A Timer runs MediaPollTask every 900 ms; a tick calls reconnect() while
 * isConnectionWrong() holds and otherwise broadcasts MediaControlNotify with track, position,
 * duration and state to the app's own package. The controller callbacks and a new connection send
 * an extra broadcast through sendNow(). runCommand() and togglePlay() drive the transport
 * controls, and stop() cancels the timer and posts disconnect() to the main thread.
 */
package app.background;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.core.CacheManager;

import com.google.gson.Gson;
import com.calnotor.auto.application.App;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks the media session of the active music or Bluetooth player on the car
 * and broadcasts its playback state.
 */
public final class MediaSessionManager {

    /**
     * Created on the first getInstance() call and reused after that.
     */
    public static MediaSessionManager instance;

    /**
     * Set by runCommand() so the next playback state change is broadcast at once; cleared by that
     * change or by an unknown command.
     */
    public boolean pendingPlay;
    public MediaBrowserCompat browser;
    public MediaControllerCompat controller;
    /**
     * Component of the browser service connected or being connected; isConnectionWrong() compares
     * its package with the chosen source's list.
     */
    public ComponentName serviceComponent;
    public MediaControllerCompat.TransportControls transportControls;
    public MediaPollTask pollTask;
    /**
     * Created together with pollTask by startPoll() and nulled together with it by stop(), so a
     * null timer means no poll is running.
     */
    public Timer pollTimer;
    /**
     * Counts reconnect() calls while the source is a media browser; connect() runs only when it is
     * a multiple of 10. Only the constructor sets it to 0.
     */
    public int connectAttempts;
    public int reconnectCount;
    public HashMap cache;
    public String lastSongId;
    public Gson gson;
    public String lastPackage;
    public String agreementText;
    public String bindingPackage;
    public String bluetoothAgreement;
    /**
     * Grows by 900 for each poll that sees the session playing, and only the constructor resets
     * it; MediaPollTask uses it to tell whether playback has run past 1000 ms.
     */
    public Long accumulatedPosition;
    /**
     * Runs since the settings were last re-read; MediaPollTask re-reads them when it reaches 15.
     */
    public int pollCounter;
    public String[] presetCodes;
    // Known media browser services, each as "package,service class".
    public String[] kuwoServices;
    public String[] qqMusicServices;
    public String[] neteaseServices;
    public String[] kugouServices;
    public String[] wecarflowServices;
    public String[] lunaServices;
    /**
     * Used by services() for any agreement it does not match; it is null as constructed, so such
     * sources use no media browser.
     */
    public String[] extraServices;
    public String[] bluetoothServices;
    /**
     * Registered on each controller that onConnected() builds, and removed from the old one first.
     */
    public MediaControllerCompat.Callback controllerCallback;
    public MediaBrowserCompat.ConnectionCallback browserCallback;

    /**
     * Only fills the fields and builds the two callbacks; nothing connects or polls until
     * startPoll() runs and the first tick finds the connection wrong.
     */
    public MediaSessionManager() {
        new HashMap<>();
        connectAttempts = 0;
        agreementText = "";
        bindingPackage = "";
        bluetoothAgreement = "";
        pendingPlay = false;
        presetCodes = new String[]{"100", "200", "300", "400", "500"};
        // connect() tries the entries of a list in order, so the first installed service wins.
        kuwoServices = new String[]{"cn.kuwo.kwmusiccar,cn.kuwo.mod.mediaSession.KwMediaSessionService",
                "cn.kuwo.kwmusiccar,cn.kuwo.autolite.media.KwMediaSessionService"};
        qqMusicServices = new String[]{"com.tencent.qqmusiccar,androidx.media.MediaBrowserServiceCompat"};
        neteaseServices = new String[]{"com.netease.cloudmusic.iot,com.netease.cloudmusic.service.AutomotiveService"};
        kugouServices = new String[]{"com.zaltatro.android.auto,com.zaltatro.framework.player.MediaService"};
        wecarflowServices = new String[]{"com.tencent.wecarflow,com.tencent.wecarflow.player.MediaPlaybackService"};
        lunaServices = new String[]{"com.luna.music.car,com.luna.player.impl.playerservice.MediaBrowserPlayerService"};
        extraServices = null;
        // Chosen only when the bound music app package is the Bluetooth one and bluetooth_xieyi is
        // "system"; MediaPollTask treats the last entry's package like Bluetooth when a duration
        // is missing.
        bluetoothServices = new String[]{"com.android.bluetooth,com.android.bluetooth.a2dpsink.mbs.A2dpMediaBrowserService",
                "com.android.bluetooth,com.android.bluetooth.avrcpcontroller.BluetoothMediaBrowserService",
                "com.ecarx.multimedia,com.ecarx.multimedia.modules.service.MediaPlayService"};
        browser = null;
        controller = null;
        serviceComponent = null;
        transportControls = null;
        reconnectCount = 0;
        cache = new HashMap<>();
        lastSongId = "";
        gson = new Gson();
        lastPackage = "";
        accumulatedPosition = 0L;
        pollCounter = 0;

        controllerCallback = new MediaControllerCompat.Callback() {

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                // Each state change also re-reads the cached settings and starts a new poll timer
                // if stop() had cleared it.
                MediaSessionManager.this.startPoll();
                // After a command (runCommand()), the first state change is sent at once; the flag is
                // cleared first, so only that one change is.
                if (MediaSessionManager.this.pendingPlay) {
                    MediaSessionManager.this.pendingPlay = false;
                    MediaSessionManager.sendNow(MediaSessionManager.this);
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                // Every metadata change is sent at once, whatever pendingPlay holds.
                MediaSessionManager.sendNow(MediaSessionManager.this);
            }
        };

        browserCallback = new MediaBrowserCompat.ConnectionCallback() {

            @Override
            public void onConnected() {
                MediaSessionCompat.Token token = MediaSessionManager.this.browser.getSessionToken();
                try {
                    MediaSessionManager selfManager = MediaSessionManager.this;
                    if (selfManager.controller != null) {
                        // The old controller's callback is removed first, so the previous session
                        // stops triggering broadcasts; an error here does not stop the new
                        // controller from being set up.
                        selfManager.controller.unregisterCallback(selfManager.controllerCallback);
                    }
                } catch (Exception ignored) {
                }
                try {
                    MediaSessionManager selfManager = MediaSessionManager.this;
                    selfManager.controller = new MediaControllerCompat(App.getInstance(), token);
                    selfManager.transportControls = selfManager.controller.getTransportControls();

                    MediaSessionManager selfManager1 = MediaSessionManager.this;
                    selfManager1.controller.registerCallback(selfManager1.controllerCallback);

                    // One broadcast right after connecting, so listeners get the track without
                    // waiting up to 900 ms for the next tick.
                    MediaSessionManager.sendNow(MediaSessionManager.this);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onConnectionSuspended() {
                MediaSessionManager selfManager = MediaSessionManager.this;
                // Each lost connection is counted, and connect() is retried after 1000 ms. new Handler()
                // binds to the calling thread's Looper, so that thread needs one.
                selfManager.reconnectCount = selfManager.reconnectCount + 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MediaSessionManager.this.connect();
                    }
                }, 1000L);
            }
        };
    }

    /**
     * Sends the current track and state at once, without waiting for the next poll.
     */
    public static void sendNow(MediaSessionManager manager) {
        // Runs a tick on the calling thread with the same side effects as a timer tick:
        // pollCounter advances, accumulatedPosition grows by 900 while playing, and a wrong
        // connection calls reconnect() instead of broadcasting.
        new MediaPollTask(manager).run();
    }

    public static MediaSessionManager getInstance() {
        if (instance == null) {
            instance = new MediaSessionManager();
        }
        return instance;
    }

    /**
     * True when the browser connection does not match the chosen source: none yet, lost, another
     * app, or a browser still open although the source is no longer a media browser.
     */
    public final boolean isConnectionWrong() {
        // Example: with the Bluetooth list chosen and a connected browser whose package is
        // com.android.bluetooth, the prefix "com.android.bluetooth," matches the first entry and
        // the result is false.
        String[] services = services();
        if (services == null) {
            // With no list, an open browser counts as wrong so that reconnect() can close it, and
            // having no browser counts as right.
            return this.browser != null;
        }
        if (this.browser == null || !this.browser.isConnected() || this.serviceComponent == null) {
            return true;
        }
        for (String service : services) {
            // The trailing comma ties the match to the whole package name, so a package that only
            // begins with the same text does not match.
            if (service.startsWith(this.serviceComponent.getPackageName() + ",")) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the chosen music source is reached through a media browser service.
     */
    public final boolean isBrowserSource() {
        return services() != null;
    }

    /**
     * The media browser services of the chosen source, each as "package,service class", or null
     * when the source is not a media browser (the system sessions or an SDK of its own).
     */
    private String[] services() {
        // The Bluetooth binding decides on its own: any bluetoothAgreement other than "system"
        // gives null, whatever agreementText holds.
        if (this.bindingPackage.equals("com.android.bluetooth")) {
            return this.bluetoothAgreement.equals("system") ? this.bluetoothServices : null;
        }
        // Two agreement values share one list; values not listed fall through to extraServices.
        switch (this.agreementText) {
            case "qq_music_car":
            case "new_qq_music_car":
                return this.qqMusicServices;
            case "wecarflow":
                return this.wecarflowServices;
            case "kugou_car":
                return this.kugouServices;
            case "wangyi_car":
                return this.neteaseServices;
            case "kuwo_auto_server":
                return this.kuwoServices;
            case "qishui":
                return this.lunaServices;
            default:
                return this.extraServices;
        }
    }

    /**
     * Reads the music settings and keeps the 900 ms poll running.
     */
    public final void startPoll() {
        // Settings are re-read on each call, but the timer is created only once; with delay 0 the
        // first tick runs at once on the timer's own thread.
        this.agreementText = CacheManager.getString2("music_sdk_agreement");
        this.bindingPackage = CacheManager.getString2("binding_music_app_packname");
        this.bluetoothAgreement = CacheManager.getString2("bluetooth_xieyi");
        // A cancelled Timer cannot schedule again, so stop() nulls it and this check then builds a
        // new one.
        if (this.pollTimer == null) {
            this.pollTimer = new Timer();
            this.pollTask = new MediaPollTask(this);
            this.pollTimer.schedule(this.pollTask, 0L, 900L);
        }
    }

    /**
     * Drops the controller and closes the browser connection.
     */
    public final void disconnect() {
        // Each release step is guarded on its own, so a failing unregister still lets the browser
        // disconnect; the fields are nulled in all cases, which makes isConnectionWrong() true for
        // a browser source.
        try {
            if (this.controller != null) {
                this.controller.unregisterCallback(this.controllerCallback);
            }
        } catch (Exception ignored) {
        }
        try {
            if (this.browser != null) {
                this.browser.disconnect();
            }
        } catch (Exception ignored) {
        }
        this.controller = null;
        this.transportControls = null;
        this.browser = null;
        this.serviceComponent = null;
    }

    /**
     * Stops the poll and the connection.
     */
    public final void stop() {
        if (this.pollTimer != null) {
            // A tick already running still finishes; only later ticks are stopped.
            this.pollTimer.cancel();
            this.pollTimer = null;
            this.pollTask = null;
        }
        // disconnect() runs later on the main thread, the thread connect() builds the browser on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MediaSessionManager.this.disconnect();
            }
        });
    }

    /**
     * Play/pause toggle: pauses while playing, else plays.
     */
    public final void togglePlay() {
        MediaControllerCompat.TransportControls controls = this.transportControls;
        if (controls == null) {
            return;
        }
        // With no controller or no playback state the toggle plays.
        PlaybackStateCompat state = this.controller != null ? this.controller.getPlaybackState() : null;
        if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            controls.pause();
        } else {
            controls.play();
        }
    }

    /**
     * Runs a MediaControlNotify command ("play", "next", "prev", "pause") on the session. The next
     * state change is then sent at once.
     */
    public final void runCommand(String value) {
        MediaControllerCompat.TransportControls controls = this.transportControls;
        if (controls == null || value == null) {
            return;
        }
        // Set before the command goes out, so the state change it causes already finds the flag
        // true.
        this.pendingPlay = true;
        switch (value) {
            case "play":
                // "play" goes through the toggle, so it pauses a session that is already playing.
                togglePlay();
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
                // An unknown command sends nothing, so the flag is cleared again and a later
                // unrelated change is not sent early.
                this.pendingPlay = false;
                break;
        }
    }

    /**
     * Connects to the first installed media browser service of the chosen source. The browser is
     * made on the main thread, as MediaBrowser needs a Looper.
     */
    public final void connect() {
        // Called off the main thread, as from the poll timer, it posts itself to the main thread
        // and returns; the steps below only run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MediaSessionManager.this.connect();
                }
            });
            return;
        }
        // The list is read before disconnect(), which clears serviceComponent; with no list the
        // method ends after disconnecting.
        String[] services = services();
        disconnect();
        if (services == null) {
            return;
        }
        PackageManager packageManager = App.getInstance().getPackageManager();
        for (String service : services) {
            // Each entry needs a comma: parts[0] is the package and parts[1] the service class.
            String[] parts = service.split(",");
            ComponentName component = new ComponentName(parts[0], parts[1]);
            Intent intent = new Intent("android.media.browse.MediaBrowserService");
            intent.setComponent(component);
            // An entry counts only if the package manager resolves this intent to it; otherwise
            // the next one is tried. When none resolves, browser stays null and a later
            // reconnect() tries again.
            List<ResolveInfo> found = packageManager.queryIntentServices(intent, 0);
            if (found == null || found.isEmpty()) {
                continue;
            }
            // Set before connecting, so isConnectionWrong() can compare packages; until the
            // browser connects, isConnected() is false and the connection still counts as wrong.
            this.serviceComponent = component;
            this.browser = new MediaBrowserCompat(App.getInstance(), component, this.browserCallback, null);
            this.browser.connect();
            return;
        }
    }

    /**
     * Runs when isConnectionWrong() found the connection wrong: closes it when the source is no longer a media
     * browser, else reconnects, at most every tenth tick (about 9 s).
     */
    public final void reconnect() {
        // Teardown is posted to the main thread because the poll task that calls this may run on
        // the timer thread.
        if (!isBrowserSource()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MediaSessionManager.this.disconnect();
                }
            });
            return;
        }
        // connectAttempts starts at 0, so the first wrong tick connects at once and the nine after
        // it only count up.
        if (this.connectAttempts % 10 == 0) {
            connect();
        }
        this.connectAttempts++;
    }

    // Polls the media controller and broadcasts the current track and position.
    public static final class MediaPollTask extends TimerTask {

        public final MediaSessionManager manager;

        public MediaPollTask(MediaSessionManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            MediaSessionManager manager = this.manager;
            // The check comes before the increment, so the first re-read happens on the 16th run
            // and then on every 15th run, about every 13.5 s at 900 ms.
            int counter = manager.pollCounter;
            boolean showTitleLyric = false;
            if (counter >= 15) {
                manager.pollCounter = 0;
                manager.agreementText = CacheManager.getString2("music_sdk_agreement");
                manager.bindingPackage = CacheManager.getString2("binding_music_app_packname");
                manager.bluetoothAgreement = CacheManager.getString2("bluetooth_xieyi");
            }
            manager.pollCounter++;
            // When isConnectionWrong() is true, reconnect() runs instead and nothing is broadcast on this tick.
            if (manager.isConnectionWrong()) {
                manager.reconnect();
                return;
            }
            // The connection can count as right while onConnected() has not yet built a
            // controller, or failed to; nothing is sent then.
            MediaControllerCompat controller = manager.controller;
            if (controller == null) {
                return;
            }
            // Exceptions are caught here, so a failing read or send drops only this tick's
            // broadcast and the Timer thread keeps running.
            try {
                MediaMetadataCompat metadata = controller.getMetadata();
                PlaybackStateCompat state = controller.getPlaybackState();
                // Both metadata and state are needed; if either is missing no broadcast goes out
                // on this tick.
                if (metadata != null && state != null) {
                    String title = metadata.getString("android.media.metadata.TITLE");
                    Long position = state.getPosition();
                    String artist = metadata.getString("android.media.metadata.ARTIST");
                    // Read from the bundle with default 0, so a missing duration arrives as 0, not
                    // null.
                    Long duration = metadata.getBundle().getLong("android.media.metadata.DURATION", 0L);
                    String artUri = metadata.getString("android.media.metadata.ART_URI");
                    if (artUri == null || artUri.equals("")) {
                        artUri = metadata.getString("android.media.metadata.ALBUM_ART_URI");
                    }
                    // 3 is PlaybackStateCompat.STATE_PLAYING; paused, buffering and all other
                    // states count as not playing.
                    boolean playing = state.getState() == 3;
                    if (playing) {
                        manager.accumulatedPosition = manager.accumulatedPosition + 900L;
                    }
                    // Sessions of the two packages checked below get 480000 ms (8 minutes) when
                    // they report no duration. If they also report no position but
                    // accumulatedPosition is past 1000 (two playing ticks make 1800), position
                    // becomes 1000 and showtitlelrc is set.
                    if (duration == null || duration <= 0L) {
                        ComponentName component = manager.serviceComponent;
                        if (component != null && (component.getPackageName().equals("com.ecarx.multimedia")
                                || manager.serviceComponent.getPackageName().equals("com.android.bluetooth"))) {
                            duration = 480000L;
                            if ((position == null || position <= 0L) && manager.accumulatedPosition > 1000L) {
                                position = 1000L;
                                showTitleLyric = true;
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction("MediaControlNotify");
                    intent.putExtra("flag", "changemusicposition");
                    intent.putExtra("position", position == null ? 0L : position.longValue());
                    // A duration still 0 here, as from other packages, is sent as 100, so the
                    // extra is always above zero; a missing position is sent as 0.
                    intent.putExtra("duration", duration != null && duration.longValue() > 0L ? duration.longValue() : 100L);
                    intent.putExtra("state", playing);
                    // trackname prefers the title and falls back to the artist. name does the
                    // reverse. Both become "" when both are null.
                    intent.putExtra("trackname", title == null ? artist == null ? "" : artist : title);
                    String name;
                    if (artist == null) {
                        name = title == null ? "" : title;
                    } else {
                        name = artist;
                    }
                    intent.putExtra("name", name);
                    intent.putExtra("mediaid", "");
                    intent.putExtra("showtitlelrc", showTitleLyric);
                    intent.putExtra("img", artUri != null ? artUri : "");
                    // Restricted to the app's own package, so only its receivers get the
                    // broadcast.
                    intent.setPackage(App.getInstance().packageName);
                    App.getInstance().sendBroadcast(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
