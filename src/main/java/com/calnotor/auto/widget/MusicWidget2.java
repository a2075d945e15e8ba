package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

/**
 * Music card for the home screen. The Java side holds view references and playback state, and
 * nearly all behaviour runs in the native methods.
 */
public final class MusicWidget2 extends AppWidgetView {
    public View bottomView;
    public ShapeBlurWidget blurView;
    public ImageView coverView;
    public TextView titleView;
    public TextView artistView;
    public TextView timeView;
    public ProgressBar progressBar;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public MusicBgColorWidget bgColorWidget;
    public ImageView prevButton;
    public ImageView playButton;
    public ImageView nextButton;
    public ImageView listButton;
    public ImageView modeButton;
    public ImageView favoriteButton;
    public ConstraintLayout rootLayout;
    public Animation rotateAnim;
    public LinearLayout lyricsLayout;
    public LrcView lrcView;
    public ImageView lyricToggle;
    public MusicWidgetReceiver musicReceiver;
    public Activity activity;
    /**
     * songPath and songName start as empty strings rather than null, so string comparisons on them
     * are safe before any track arrives.
     */
    public String songPath = "";
    public String songName = "";
    public boolean musicInfoShown = true;
    public boolean nameAnimating = false;
    public boolean editMode2 = false;
    public boolean bigStyle = false;
    public boolean shown = true;
    public String widgetType = "widget_music";
    public boolean paused = false;
    public boolean showCover = true;
    public int playIconRes = com.calnotor.auto.uid.R.mipmap.icon_music_play;
    public int pauseIconRes = com.calnotor.auto.uid.R.mipmap.icon_music_pause;
    public String lastCoverPath = "";
    public long lyricScrollDuration = 35000L;
    /**
     * These static fields are shared by every MusicWidget2 instance. A widget created later starts
     * from the last known track without waiting for a new broadcast.
     */
    public static String songTitle = "";
    public static String artistName = "";
    public static String albumName = "";
    public static Long durationMillis;
    public static long playPosition;
    public static String currentSongId = "";
    public static boolean autoPlay = true;
    public static Handler uiHandler;
    public static Runnable updateRunnable;
    public int lyricIndex = -1;
    /**
     * Only the FragmentActivity constructor assigns this. Widgets built through the (String,
     * Context) constructor never replace it.
     */
    public static MusicWidget2 instance;
    public static String lyricText = "";
    public static String coverUrl = "";
    public static String lastSongPathStatic = "";
    public String fromPage = "";

    public boolean nameAnimEnabled = true;
    public long lastUpdateTime = 0L;

    public int sizeMode = 0;
    public boolean loading = false;

    /**
     * This is created when the class loads, using the no-argument Handler constructor. That
     * constructor throws if the loading thread has no Looper, so first use must happen on a Looper
     * thread.
     */
    public static MusicWidgetHandler widgetHandler = new MusicWidgetHandler();
    /**
     * This is a boxed Long. Compare it by value, because == compares object references.
     */
    public Long lastClickTime = 0L;
    public boolean seeking = false;

    public static native boolean setTextIfChanged(TextView textView, String str);

    public native void setParentFragmentName(String fromPage);

    private native void setMusicInfoShow(boolean show);

    private native void setNameAnim(boolean enabled);

    @Override
    public native void setClickListener(AppWidgetView.WidgetClickListener listener);

    @Override
    public native void setEditMode(boolean newEditMode);

    @Override
    public final native void onWidgetShown();

    @Override
    public final native void onPauseWidget();

    @Override
    public final native void onStopWidget();

    @Override
    public native String getCurrentAppName();

    @Override
    public final native void onSizeChanged(int w, int h, int oldw, int oldh);

    private native void setSize(int sizeMode);

    @Override
    public native void setFromPage(String val);

    private native void setplaystate(boolean isPlaying);

    public static native void playSong(String songTitle, String artistName, String albumName, Long durationMillis,
                                 MusicWidgetObserver observer, int index, String songId, String coverUrl, String lyricUrl);

    public static native void playSongWithMode(String songTitle, String artistName, String albumName, Long durationMillis,
                                 MusicWidgetObserver observer, int index, boolean isPlaying, String songId, String coverUrl, String lyricUrl);

    public native static void dispatchIntent(MusicWidget2 musicWidget, Intent intent);

    public native static void releaseMedia();

    @Override
    public final native void onDetachedFromWindow();

    @Override
    public final native void onReleaseWidget();

    public interface MusicWidgetObserver {
    }

    public final native void updateFromIntent(Intent intent);
    public final native void updateMediaInfo(Intent intent);
    public final native void resetViews();
    public final native boolean isMusicPlaying();
    public final native void bindViews();
    public final native void setFavoriteState(boolean liked);
    public final native void initLayout(Context context);
    public final native boolean hasCover();
    public final native void startRotate();
    public final native void stopRotate();
    public final native void updateLyrics();
    public final native void refreshLayout(boolean b, boolean b1);
    public final native void refreshPlayButton();

    /**
     * instance is set before initLayout runs, so it already points at this widget during layout.
     */
    public MusicWidget2(FragmentActivity activity) {
        super(activity, null);
        instance = this;
        this.activity = activity;
        initLayout(activity);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. widgetType must not be
     * null. Only "widget_music_big" turns on bigStyle; any other value keeps the default style.
     */
    public MusicWidget2(String widgetType, Context context) {
        super(context, null);
        activity = (Activity) context;
        bigStyle = widgetType.equals("widget_music_big");
        // Both the style and the type are set before initLayout, so layout runs with the requested
        // variant.
        this.widgetType = widgetType;
        initLayout(context);
    }

    public final class MusicWidgetReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context context, Intent intent);
    }

    public static final class MusicWidgetHandler extends Handler {
        @Override
        public final native void handleMessage(Message msg);
    }
}
