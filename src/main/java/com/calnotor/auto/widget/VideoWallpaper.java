package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import app.callbacks.RefreshRunnable;
import app.home.SettingCallback;
import app.ui.VideoPlayerErrorListener;
import app.ui.VideoWallpaperCompletionListener;
import app.ui.VideoWallpaperFrameRunnable;
import app.ui.VideoWallpaperInfoListener;

/**
 * Video wallpaper view that plays into a SurfaceView and registers itself as that surface's holder
 * callback. Playback setup runs only when the "video_wallpaper" preference holds a comma-separated
 * list.
 */
public class VideoWallpaper extends ConstraintLayout implements SurfaceHolder.Callback {
    public static final int DEFAULT_FLAG;
    public Activity activity;
    public Bitmap bitmap;
    public boolean paused = false;
    public Boolean visible = false;
    public String videoUrl;
    public String lastVideoUrl = "";
    public String[] videoList;
    public boolean released = false;
    public boolean supportsVideo = true;
    public int lastPosition = -100;

    public Handler handler = null;

    public WallpaperProgressRunnable progressRunnable = null;

    public WallpaperProgressTick progressTick = null;

    /** The pending switch to the next video, posted 800 ms after its first frame is shown. */
    public FrameSwitcher.DelayedTask delayedTask = null;

    public int videoIndex = 0;
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    public MediaPlayer musicPlayer;
    public MediaMetadataRetriever metadataRetriever;
    public VideoWallpaperCompletionListener surfaceHelper;
    public VideoWallpaperInfoListener playbackHelper;
    public VideoPlayerErrorListener stateHelper;
    public AudioManager audioManager;
    public View contentView;
    public ImageView coverView;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public VideoWallpaper(Context context, AttributeSet attr) {
        super(context, attr);
        this.activity = (Activity) context;
        // Inflated with this as root but attachToRoot false, so layout params come from this
        // ConstraintLayout; the explicit addView is then required.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.widget_video_wallpaer, this, false);
        addView(inflatedView);
        this.contentView = inflatedView;
        // Below API 21 video is marked unsupported, but the rest of setup still runs;
        // supportsVideo only gates the call to createMusicPlayer().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.supportsVideo = false;
        }
        String videoListStr = CacheManager.getString2("video_wallpaper");
        // An empty preference means no wallpaper. Then surfaceView, coverView, mediaPlayer and the
        // helper fields all stay null.
        if (!videoListStr.equals("")) {
            // For example, "a.mp4,b.mp4" gives two entries. String.split drops trailing empty
            // entries.
            this.videoList = videoListStr.split(",");
            playVideo(true, null);
            this.surfaceView = (SurfaceView) findViewById(R.id.video_view);
            this.coverView = (ImageView) findViewById(R.id.bg);
            this.mediaPlayer = new MediaPlayer();
            this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
            // Newer API levels ignore SURFACE_TYPE_PUSH_BUFFERS.
            this.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            this.surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            this.surfaceView.getHolder().addCallback(this);
            this.audioManager.abandonAudioFocus(null);
            this.metadataRetriever = new MediaMetadataRetriever();
            // Sound stays on only when the switch is exactly "1"; an empty or any other value
            // mutes the player.
            if (!CacheManager.getString2("switch_open_video_music").equals("1")) {
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            }
            // Any failure to set the source, including a bad path, is swallowed and leaves the
            // retriever without a source.
            try {
                this.metadataRetriever.setDataSource(String.valueOf(Uri.parse(this.videoUrl)));
            } catch (Exception unused) {
            }
            this.playbackHelper = new VideoWallpaperInfoListener(this);
            this.surfaceHelper = new VideoWallpaperCompletionListener(this);
            this.stateHelper = new VideoPlayerErrorListener();
            this.surfaceView.setAlpha(0.0f);
            // videoUrl must be non-null here, or equals throws NullPointerException. lastVideoUrl
            // starts as "", so an empty videoUrl also skips createMusicPlayer().
            if (this.supportsVideo && !this.videoUrl.equals(this.lastVideoUrl)) {
                this.musicPlayer = createMusicPlayer();
            }
        }
        // Set on every construction, even without a wallpaper list. The latest instance replaces
        // the earlier one and keeps its Activity reachable.
        IndexActivity.videoWallpaper = this;
    }

    public final native void g(int value);

    public final native void k();

    /**
     * Puts the first frame of the current video on the cover image, then lets the callback's
     * FrameSwitcher start that video.
     */
    public final void showFirstFrame(SettingCallback callback) {
        this.bitmap = readFirstFrame();
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new VideoWallpaperFrameRunnable(this, callback));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Playback paused with the surface resumes once the window has focus again.
        if (hasWindowFocus && this.paused && this.mediaPlayer != null && this.surfaceView != null
                && this.surfaceView.getHolder().getSurface().isValid()) {
            try {
                this.mediaPlayer.start();
                this.paused = false;
            } catch (Exception unused) {
            }
        }
    }

    /** The first frame of the current video, or null when it can't be read. */
    public final Bitmap readFirstFrame() {
        try {
            this.metadataRetriever.setDataSource(this.videoUrl);
            return this.metadataRetriever.getFrameAtTime(0L);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Picks the video to play: the first one when init, else the next one in the list (after the
     * last comes the first). With a player, the new video is started: the same one is replayed,
     * another one is switched to through its first frame.
     */
    public final void playVideo(boolean init, MediaPlayer player) {
        if (this.videoList == null || this.videoList.length == 0) {
            return;
        }
        setVideoUrl(init ? 0 : (this.videoIndex + 1) % this.videoList.length);
        if (player == null) {
            return;
        }
        if (this.videoUrl.equals(this.lastVideoUrl)) {
            player.seekTo(0);
            player.start();
            return;
        }
        this.surfaceView.setAlpha(0.0f);
        showFirstFrame(new SettingCallback(0, new FrameSwitcher(this)));
    }

    public final native void r();

    public final native void s();

    public void setVideoUrl(int index) {
        this.videoIndex = index;
        this.videoUrl = this.videoList[index];
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (this.mediaPlayer == null) {
            return;
        }
        try {
            this.mediaPlayer.setDisplay(surfaceHolder);
            if (this.paused) {
                this.mediaPlayer.start();
                this.paused = false;
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (this.mediaPlayer == null) {
            return;
        }
        try {
            if (this.mediaPlayer.isPlaying()) {
                this.lastPosition = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.pause();
                this.paused = true;
            }
            this.mediaPlayer.setDisplay(null);
        } catch (Exception unused) {
        }
    }

    /**
     * Loads videoUrl into the player (made when there is none yet) with the wallpaper's listeners,
     * and starts it. lastVideoUrl then names the video loaded.
     */
    public final MediaPlayer createMusicPlayer() {
        this.lastVideoUrl = this.videoUrl;
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        MediaPlayer player = this.mediaPlayer;
        try {
            player.reset();
            player.setDataSource(this.videoUrl);
            player.setOnInfoListener(this.playbackHelper);
            player.setOnCompletionListener(this.surfaceHelper);
            player.setOnErrorListener(this.stateHelper);
            if (!CacheManager.getString2("switch_open_video_music").equals("1")) {
                player.setVolume(0.0f, 0.0f);
            }
            if (this.surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(this.surfaceView.getHolder());
            }
            player.prepare();
            player.start();
            this.paused = false;
        } catch (Exception unused) {
            this.lastVideoUrl = "";
            playVideo(false, player);
        }
        return player;
    }

    public final native void u();

    public final native void v();

    public interface WallpaperListener {
    }

    /** Starts the wallpaper's current video once its first frame shows on the cover image. */
    public static final class FrameSwitcher {
        public final VideoWallpaper owner;

        public FrameSwitcher(VideoWallpaper owner) {
            this.owner = owner;
        }

        public static final class DelayedTask implements Runnable {
            public final FrameSwitcher switcher;

            public DelayedTask(FrameSwitcher switcher) {
                this.switcher = switcher;
            }

            @Override
            public final void run() {
                VideoWallpaper wallpaper = this.switcher.owner;
                wallpaper.delayedTask = null;
                wallpaper.mediaPlayer = wallpaper.createMusicPlayer();
                // The surface shows again on the player's info event; the cover frame is then
                // dropped.
                wallpaper.handler.postDelayed(new RefreshRunnable(2, wallpaper), 1000L);
            }
        }
    }
}
