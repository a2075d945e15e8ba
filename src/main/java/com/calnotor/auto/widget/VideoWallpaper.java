package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import home.DragPanel;
import app.ui.VideoPlayerErrorListener;
import app.ui.VideoWallpaperCompletionListener;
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
        // supportsVideo only gates the call to t().
        if (Build.VERSION.SDK_INT < 21) {
            this.supportsVideo = false;
        }
        String videoListStr = CacheManager.getString2("video_wallpaper");
        // An empty preference means no wallpaper. Then surfaceView, coverView, mediaPlayer and the
        // helper fields all stay null.
        if (!videoListStr.equals("")) {
            // For example, "a.mp4,b.mp4" gives two entries. String.split drops trailing empty
            // entries.
            this.videoList = videoListStr.split(",");
            q(true, null);
            this.surfaceView = (SurfaceView) findViewById(R.id.video_view);
            this.coverView = (ImageView) findViewById(R.id.bg);
            this.mediaPlayer = new MediaPlayer();
            this.audioManager = (AudioManager) this.activity.getSystemService("audio");
            // 3 is SURFACE_TYPE_PUSH_BUFFERS, which newer API levels ignore. -2 is
            // PixelFormat.TRANSPARENT.
            this.surfaceView.getHolder().setType(3);
            this.surfaceView.getHolder().setFormat(-2);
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
            // starts as "", so an empty videoUrl also skips t().
            if (this.supportsVideo && !this.videoUrl.equals(this.lastVideoUrl)) {
                this.musicPlayer = t();
            }
        }
        // Set on every construction, even without a wallpaper list. The latest instance replaces
        // the earlier one and keeps its Activity reachable.
        IndexActivity.videoWallpaper = this;
    }

    public final native void g(int value);

    public final native void k();

    public final native void l(DragPanel dragPanel);

    @Override
    public final native void onWindowFocusChanged(boolean hasWindowFocus);

    public final native Bitmap p();

    public final native void q(boolean init, MediaPlayer player);

    public final native void r();

    public final native void s();

    public native void setVideoUrl(int index);

    @Override
    public final native void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height);

    @Override
    public final native void surfaceCreated(SurfaceHolder surfaceHolder);

    @Override
    public final native void surfaceDestroyed(SurfaceHolder surfaceHolder);

    public final native MediaPlayer t();

    public final native void u();

    public final native void v();

    public interface WallpaperListener {
    }
}
