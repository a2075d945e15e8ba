/*
 * Keeps one connection to a music app's proxy service and turns its callbacks into
 * MediaControlNotify broadcasts for this app's own package. After bind, onServiceConnected stores
 * the proxy, registers the callback, reads the current song and play state, and sends a first
 * update. From then on the callback updates the song, the play flag and a position clock, and
 * sends again. Commands and searches reach the proxy only while connected. unbind unregisters,
 * unbinds and clears the song. The static instance and connected flag are shared by all callers.
 */
package app.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calnotor.auto.application.App;
import com.zaltatro.auto.proxy.KgMusic;
import com.zaltatro.auto.proxy.result.IntResult;
import com.zaltatro.auto.proxy.result.KgMusicResult;
import com.zaltatro.auto.proxy.result.LongResult;

import kgmusic.KgMusicCallback;
import kgmusic.KgMusicListener;

/**
 * ServiceConnection for the KgMusic proxy service of the Kugou car app (music_sdk_agreement
 * "kugou_car_sdk"): binds it, follows its song and play state through the callback, sends them as
 * MediaControlNotify flag=changemusicposition and runs the play/next/prev commands.
 */
public final class KgMusicServiceConnection implements ServiceConnection {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static KgMusicServiceConnection instance = null;
    /**
     * Set true only once a non-null proxy arrives in onServiceConnected, and false again on unbind
     * or disconnect.
     */
    public static boolean connected = false;
    public KgMusicListener proxyService;
    public KgMusic currentMusic = null;
    public Long startTime;
    /**
     * Both clock fields start at 0. lastTime holds the position gathered up to the last pause, and
     * startTime the wall time when the current playing stretch began.
     */
    public Long lastTime = startTime = 0L;
    public boolean playing = false;
    /**
     * A single callback object is kept, so the same instance is registered on connect and
     * unregistered on unbind.
     */
    public ServiceCallback callback = new ServiceCallback();

    public final class ServiceCallback extends KgMusicCallback {
        @Override
        public void onMusicChanged(KgMusic music, String updateType) {
            currentMusic = music;
            // A new song restarts the clock at position zero from now.
            startTime = System.currentTimeMillis();
            lastTime = 0L;
            sendState();
        }

        @Override
        public void onPlayStateChanged(int state) {
            boolean nowPlaying = state == KgMusicListener.STATE_PLAYING;
            // The position estimate runs only while playing.
            if (playing && !nowPlaying) {
                // Pausing adds the elapsed stretch to lastTime, e.g. 20000 saved plus 5000 since
                // startTime gives 25000.
                lastTime = lastTime + (System.currentTimeMillis() - startTime);
            } else if (!playing && nowPlaying) {
                // Resuming starts a new stretch from now, and lastTime keeps the earlier total.
                // Reports with an unchanged state leave the clock alone.
                startTime = System.currentTimeMillis();
            }
            playing = nowPlaying;
            sendState();
        }
    }

    public static KgMusicServiceConnection getInstance() {
        if (instance == null) {
            instance = new KgMusicServiceConnection();
        }
        return instance;
    }

    /**
     * The proxy's play state (KgMusicListener.STATE_*), or -1 when not connected or on error.
     */
    public final int getPlayState() {
        KgMusicListener service = this.proxyService;
        if (!connected || service == null) {
            return -1;
        }
        IntResult result = service.getPlayState();
        // A missing or failed result maps to -1, the same value as not connected.
        return result != null && result.isSuccess() ? result.getData() : -1;
    }

    /**
     * Binds the Kugou proxy service.
     */
    public final void bind() {
        // Does nothing while already connected.
        if (connected) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(KgMusicListener.PACKAGE, KgMusicListener.SERVICE));
        try {
            // Bind errors are ignored. The connection state changes only in onServiceConnected.
            App.getInstance().bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs a MediaControlNotify command: "play" toggles play/pause, "pause", "next", "prev".
     */
    public final void runCommand(String action) {
        KgMusicListener service = this.proxyService;
        if (!connected || service == null || action == null) {
            return;
        }
        switch (action) {
            case "play":
                // The toggle asks the proxy for a fresh state rather than using the cached playing
                // flag.
                if (getPlayState() == KgMusicListener.STATE_PLAYING) {
                    service.pause();
                } else {
                    service.play();
                }
                break;
            case "pause":
                service.pause();
                break;
            case "next":
                service.next();
                break;
            case "prev":
                service.previous();
                break;
            default:
                break;
        }
    }

    /**
     * Unbinds the proxy service.
     */
    public final void unbind() {
        KgMusicListener service = this.proxyService;
        if (service != null) {
            try {
                // The callback is unregistered before unbinding, while the proxy can still be
                // reached.
                service.unregisterCallback(this.callback);
            } catch (Exception ignored) {
            }
        }
        try {
            // unbindService throws if this connection was never bound, and that is ignored here.
            App.getInstance().unbindService(this);
        } catch (Exception ignored) {
        }
        this.proxyService = null;
        this.currentMusic = null;
        // playing and the clock are left as they are, because onServiceConnected resets them on
        // the next connection.
        connected = false;
    }

    /**
     * Asks the app to find the song by name and singer and play it.
     */
    public final void searchAndPlay(String musicName, String singerName) {
        KgMusicListener service = this.proxyService;
        if (connected && service != null) {
            service.searchAndPlay(musicName, singerName);
        }
    }

    /**
     * Sends the current song, position and state (MediaControlNotify flag=changemusicposition).
     */
    public final void sendState() {
        KgMusic music = this.currentMusic;
        if (!connected || music == null) {
            return;
        }
        // Estimated position: the saved total plus the running stretch while playing. E.g.
        // lastTime 25000 and 3000 ms since startTime give 28000. The estimate is used only when
        // the proxy cannot report a position.
        long position = this.lastTime + (this.playing ? System.currentTimeMillis() - this.startTime : 0L);
        KgMusicListener service = this.proxyService;
        if (service != null) {
            try {
                LongResult result = service.getPlayPosition();
                if (result != null && result.isSuccess()) {
                    // A successful proxy position replaces the estimate.
                    position = result.getData();
                }
            } catch (Exception ignored) {
            }
        }
        Intent intent = new Intent();
        intent.setAction("MediaControlNotify");
        intent.putExtra("flag", "changemusicposition");
        intent.putExtra("position", position);
        // A duration of 0 or less is sent as 100, so the duration extra is always positive.
        intent.putExtra("duration", music.duration > 0L ? music.duration : 100L);
        // state carries the cached playing flag, not a fresh query.
        intent.putExtra("state", this.playing);
        intent.putExtra("trackname", music.musicName == null ? "" : music.musicName);
        intent.putExtra("name", music.singerName == null ? "" : music.singerName);
        intent.putExtra("mediaid", music.songId == null ? "" : music.songId);
        intent.putExtra("showtitlelrc", false);
        intent.putExtra("img", music.albumImagePath == null ? "" : music.albumImagePath);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(App.getInstance().packageName);
        App.getInstance().sendBroadcast(intent);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        KgMusicListener service = KgMusicListener.Stub.asInterface(iBinder);
        if (service == null) {
            // A binder that yields no proxy leaves the connection marked as not connected.
            return;
        }
        this.proxyService = service;
        // connected must be true before the getPlayState call below, which returns -1 otherwise.
        connected = true;
        service.registerCallback(this.callback);
        KgMusicResult current = service.getCurrentMusic();
        // A missing or failed current-song result leaves currentMusic null, and sendState then
        // sends nothing until a song-change callback arrives.
        this.currentMusic = current != null && current.isSuccess() ? current.getData() : null;
        this.playing = getPlayState() == KgMusicListener.STATE_PLAYING;
        // The clock restarts at zero from now, and a successful proxy position in sendState
        // overrides this estimate.
        this.startTime = System.currentTimeMillis();
        this.lastTime = 0L;
        sendState();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.proxyService = null;
        // The callback is not unregistered here and currentMusic stays set. sendState returns
        // early anyway, because connected is now false.
        connected = false;
    }
}
