/*
 * Music card that mirrors the current track. Each instance registers a MusicWidgetReceiver, and
 * each "MediaControlNotify" broadcast goes through dispatchIntent into updateFromIntent, which
 * sets the play state, texts, cover, progress and lyrics. The track itself lives in static fields
 * shared by all instances. The last broadcast is kept in App.pendingIntent, so a widget created
 * later replays it at the end of initLayout. playSongWithMode feeds the same path by posting a
 * MusicActionTask, and the static widgetHandler runs its lyric and layout tasks against the one
 * widget held in instance.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.core.AppHelper;
import app.core.CacheManager;
import app.dialog2.ActionClickListener2;
import app.dialog2.ButtonClickListener;
import app.dialog2.ClickHandler;
import app.dialog2.DialogClickListener2;

import com.bumptech.glide.Glide;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

/**
 * Music card for the home screen: track, cover, progress, lyrics and the play/prev/next buttons,
 * fed by the "MediaControlNotify" broadcasts of the music service.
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
    public String songPath = "";
    public String songName = "";
    /**
     * Whether title and artist are shown; a "recreate" broadcast reapplies this value.
     */
    public boolean musicInfoShown = true;
    public boolean nameAnimating = false;
    public boolean editMode2 = false;
    public boolean bigStyle = false;
    /**
     * True while the page shows the widget; the cover turns only while this is true.
     */
    public boolean shown = true;
    public String widgetType = "widget_music";
    /**
     * True while the player is paused; refreshPlayButton uses it to choose the play icon over the
     * pause icon.
     */
    public boolean paused = false;
    /**
     * Whether the cover is shown; startRotate checks it before turning the cover.
     */
    public boolean showCover = true;
    public int playIconRes = R.mipmap.icon_music_play;
    public int pauseIconRes = R.mipmap.icon_music_pause;
    /**
     * Cover URL last loaded, so the same cover is not loaded twice; an empty value means the
     * default disc image.
     */
    public String lastCoverPath = "";
    public long lyricScrollDuration = 35000L;
    /**
     * Track state shared by every instance and by the handler tasks. Broadcasts and
     * playSongWithMode set it; resetViews and MusicClearTask clear it.
     */
    public static String songTitle = "";
    public static String artistName = "";
    public static String albumName = "";
    public static Long durationMillis;
    public static long playPosition;
    public static String currentSongId = "";
    /**
     * Play state sent with tracks announced through playSong, which passes it on unchanged.
     */
    public static boolean autoPlay = true;
    public static Handler uiHandler;
    public static Runnable updateRunnable;
    public int lyricIndex = -1;
    /**
     * The widget the handler tasks act on. Only the FragmentActivity constructor sets it, and
     * release clears it only for that same widget.
     */
    public static MusicWidget2 instance;
    public static String lyricText = "";
    public static String coverUrl = "";
    public static String lastSongPathStatic = "";
    public String fromPage = "";

    public boolean nameAnimEnabled = true;
    public long lastUpdateTime = 0L;

    /**
     * 0, 1 or 2 as chosen by onSizeChanged; refreshLayout applies it again.
     */
    public int sizeMode = 0;
    /**
     * While true the play button is dimmed; every play-state update clears it.
     */
    public boolean loading = false;

    /**
     * One handler shared by all instances; releaseMedia empties its queue.
     */
    public static MusicWidgetHandler widgetHandler = new MusicWidgetHandler();
    public Long lastClickTime = 0L;
    public boolean seeking = false;

    /**
     * The listener of the page that hosts the widget. The widget's own MusicClickListener answers
     * taps and passes long presses on to it.
     */
    public AppWidgetView.WidgetClickListener hostListener;

    /**
     * Sets text only when it differs from what the view shows, so a running marquee is not
     * restarted. Returns whether the text changed.
     */
    public static boolean setTextIfChanged(TextView textView, String str) {
        if (textView == null) {
            return false;
        }
        // Null counts as empty, so a null track clears the view instead of failing.
        String text = str == null ? "" : str;
        if (text.equals(textView.getText().toString())) {
            return false;
        }
        textView.setText(text);
        return true;
    }

    /**
     * Passes the page name on to both background views; either of them may be absent.
     */
    public void setParentFragmentName(String fromPage) {
        this.fromPage = fromPage;
        if (this.blurView != null) {
            this.blurView.setFrompage(fromPage);
        }
        if (this.bgColorWidget != null) {
            this.bgColorWidget.setFrompage(fromPage);
        }
    }

    private void setMusicInfoShow(boolean show) {
        this.musicInfoShown = show;
        // GONE rather than INVISIBLE, so the remaining views can take the freed space.
        int visibility = show ? View.VISIBLE : View.GONE;
        if (this.titleView != null) {
            this.titleView.setVisibility(visibility);
        }
        if (this.artistView != null) {
            this.artistView.setVisibility(visibility);
        }
    }

    /**
     * A long title scrolls (marquee) while the name animation is on: "music_text_anim" "" for ever,
     * "4" once a song, "5" not at all.
     */
    private void setNameAnim(boolean enabled) {
        this.nameAnimEnabled = enabled;
        String anim = CacheManager.getString2("music_text_anim");
        // A setting of "5" turns the marquee off even when the caller asks for it; the requested
        // value is still kept in nameAnimEnabled.
        enabled = enabled && !anim.equals("5");
        if (this.titleView != null) {
            this.titleView.setEllipsize(enabled ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            // A repeat limit of 1 scrolls the title once; -1 scrolls it without end.
            this.titleView.setMarqueeRepeatLimit(anim.equals("4") ? 1 : -1);
            // A marquee only moves while its view is selected, so the selection follows the flag.
            this.titleView.setSelected(enabled);
        }
        this.nameAnimating = enabled;
    }

    /**
     * The host's listener is kept; the widget itself listens with a MusicClickListener, which
     * opens the music app on a tap and hands a long press to the host.
     */
    @Override
    public void setClickListener(AppWidgetView.WidgetClickListener listener) {
        this.hostListener = listener;
        super.setClickListener(new MusicClickListener(this));
    }

    @Override
    public void setEditMode(boolean newEditMode) {
        this.editMode2 = newEditMode;
        super.setEditMode(newEditMode);
    }

    /**
     * The page shows the widget again: the last track is asked for and the cover turns again.
     */
    @Override
    public final void start() {
        // Rotation does not restart here. It resumes when the next play-state broadcast reaches
        // setplaystate while shown is true.
        this.shown = true;
        AppHelper.refreshMediaInfo();
        refreshPlayButton();
    }

    @Override
    public final void pause() {
        // After this, broadcasts do not turn the cover again until start sets shown back to true.
        this.shown = false;
        stopRotate();
    }

    @Override
    public final void stop() {
        // Marks the player paused without redrawing the play button; the next broadcast or
        // refreshPlayButton shows the change.
        this.paused = true;
        stopRotate();
    }

    /**
     * The package of the bound music app, shown as the icon of a minimised card.
     */
    @Override
    public String getCurrentAppName() {
        return CacheManager.getString2("binding_music_app_packname");
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is ignored, so the last mode stays.
        if (w <= 0 || h <= 0) {
            return;
        }
        // 0: lyrics and progress fit; 1: too low for lyrics; 2: only the buttons and the title.
        int dp = getResources().getDimensionPixelSize(R.dimen.dp_165);
        // Example with dp_165 at 165 px: a height of 200 gives mode 0, 100 gives mode 1 (100 >=
        // 165 / 2 = 82), and 80 gives mode 2.
        int mode;
        if (h >= dp) {
            mode = 0;
        } else if (h >= dp / 2) {
            mode = 1;
        } else {
            mode = 2;
        }
        setSize(mode);
    }

    private void setSize(int sizeMode) {
        this.sizeMode = sizeMode;
        if (this.lyricsLayout != null) {
            // Lyrics need mode 0 and either the big style or loaded lines, so a small card without
            // lyrics keeps no empty row.
            this.lyricsLayout.setVisibility(sizeMode == 0 && (this.bigStyle || !this.lrcView.entries.isEmpty()) ? View.VISIBLE : View.GONE);
        }
        // Progress bar and times are hidden only in mode 2.
        int progressVisibility = sizeMode == 2 ? View.GONE : View.VISIBLE;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if (this.currentTimeView != null) {
            this.currentTimeView.setVisibility(progressVisibility);
        }
        if (this.totalTimeView != null) {
            this.totalTimeView.setVisibility(progressVisibility);
        }
        // The buttons move closer together once the layout has settled at the new size.
        getViewTreeObserver().addOnGlobalLayoutListener(new MusicLayoutListener(new MusicLayoutTask(this)));
    }

    @Override
    public void setFromPage(String val) {
        super.setFromPage(val);
        setParentFragmentName(val);
    }

    /**
     * Shows the play or pause icon and turns the cover while playing.
     */
    private void setplaystate(boolean isPlaying) {
        // Every call clears loading, so the play button stops being dimmed as soon as any state
        // arrives.
        this.paused = !isPlaying;
        this.loading = false;
        refreshPlayButton();
        // Turning needs both playback and a shown widget. startRotate also skips a cover that is
        // already turning, so repeated broadcasts don't restart it.
        if (isPlaying && this.shown) {
            startRotate();
        } else {
            stopRotate();
        }
    }

    /**
     * Makes a track the current one for every music widget, as if the music app had announced it.
     */
    public static void playSong(String songTitle, String artistName, String albumName, Long durationMillis,
                                 MusicWidgetObserver observer, int index, String songId, String coverUrl, String lyricUrl) {
        // Passes the stored autoPlay, so the new track keeps the last play state.
        playSongWithMode(songTitle, artistName, albumName, durationMillis, observer, index, autoPlay, songId, coverUrl, lyricUrl);
    }

    public static void playSongWithMode(String songTitle, String artistName, String albumName, Long durationMillis,
                                 MusicWidgetObserver observer, int index, boolean isPlaying, String songId, String coverUrl, String lyricUrl) {
        // Null texts become empty, so the shared strings stay non-null for the equals checks
        // elsewhere.
        MusicWidget2.songTitle = songTitle == null ? "" : songTitle;
        MusicWidget2.artistName = artistName == null ? "" : artistName;
        MusicWidget2.albumName = albumName == null ? "" : albumName;
        // The duration may stay null; MusicActionTask then sends 100 ms.
        MusicWidget2.durationMillis = durationMillis;
        MusicWidget2.autoPlay = isPlaying;
        MusicWidget2.currentSongId = songId == null ? "" : songId;
        MusicWidget2.coverUrl = coverUrl == null ? "" : coverUrl;
        // A new track always starts at position 0.
        MusicWidget2.playPosition = 0L;
        // Posting through the shared handler lets releaseMedia drop an announcement that has not
        // run yet.
        widgetHandler.post(new MusicActionTask(observer, index, MusicWidget2.songTitle, MusicWidget2.artistName, MusicWidget2.albumName));
    }

    /**
     * Handles the broadcasts the receiver listens to.
     */
    public static void dispatchIntent(MusicWidget2 musicWidget, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Unknown actions, and unknown flags of "MediaControlNotify", are ignored.
        switch (action) {
            case "MediaControlNotify": {
                String flag = intent.getStringExtra("flag");
                if ("changemusicposition".equals(flag)) {
                    // The last track is kept, so a widget made later shows it at once.
                    App.pendingIntent = intent;
                    musicWidget.updateFromIntent(intent);
                } else if ("changeapp".equals(flag)) {
                    // The "changeapp" flag clears the shown track as well as the shared track
                    // state.
                    musicWidget.resetViews();
                }
                return;
            }
            case "changetheme":
                musicWidget.refreshTheme();
                return;
            case "recreate":
                // Applies the current text and cover settings again, which also reapplies the size
                // layout.
                musicWidget.refreshLayout(musicWidget.musicInfoShown, musicWidget.showCover);
                return;
            default:
        }
    }

    /**
     * Forgets the current track and stops the progress ticks.
     */
    public static void releaseMedia() {
        // Passing null removes every pending message and runnable, including lyric ticks and unrun
        // track announcements, before the clear is queued behind them.
        widgetHandler.removeCallbacksAndMessages(null);
        widgetHandler.post(new MusicClearTask());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view keeps no running animation; rotation comes back with the next playing
        // broadcast while shown.
        stopRotate();
    }

    /**
     * The widget is taken off its page for good: its receiver goes.
     */
    @Override
    public final void release() {
        stopRotate();
        if (this.musicReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered, hence the try; the
            // field is cleared either way.
            try {
                App.getInstance().unregisterReceiver(this.musicReceiver);
            } catch (Exception e) {
            }
            this.musicReceiver = null;
        }
        // Only the widget held in instance gives it up, so releasing another widget leaves the
        // handler tasks pointed at the current one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void refreshTheme() {
        if (this.blurView != null) {
            this.blurView.changeTheme();
        }
        if (this.bgColorWidget != null) {
            this.bgColorWidget.refreshColor();
        }
    }

    /**
     * Empty interface; its objects are only passed through playSong into MusicActionTask.
     */
    public interface MusicWidgetObserver {
    }

    /**
     * A "changemusicposition" broadcast: play state, track, cover and position.
     */
    public final void updateFromIntent(Intent intent) {
        // The play state comes first, so the button and rotation follow the broadcast even when
        // the track texts do not change.
        setplaystate(intent.getBooleanExtra("state", false));
        updateMediaInfo(intent);
        // A missing duration counts as 100 ms and a missing position as 0.
        long duration = intent.getLongExtra("duration", 100L);
        long position = intent.getLongExtra("position", 0L);
        durationMillis = duration;
        playPosition = position;
        if (this.progressBar != null) {
            this.progressBar.setMax(1000);
            // Progress is in thousandths: position 30000 of 120000 ms gives 250. A position past
            // the end is clamped to 1000, and a zero duration shows 0.
            this.progressBar.setProgress(duration > 0L ? (int) (Math.min(position, duration) * 1000L / duration) : 0);
        }
        setTextIfChanged(this.currentTimeView, formatTime(position));
        setTextIfChanged(this.totalTimeView, formatTime(duration));
        setTextIfChanged(this.timeView, formatTime(position) + "/" + formatTime(duration));
        // Both branches run after playPosition is updated above, so updateLyrics moves to this
        // broadcast's position.
        if (intent.getBooleanExtra("showtitlelrc", false)) {
            // Sources without lyrics show the title as the lyric line.
            if (!songTitle.equals(lyricText)) {
                // Only a changed line is posted, so repeated broadcasts of the same track leave
                // the lyric view alone.
                post(new MusicTextTask(this, songTitle));
            }
        } else {
            updateLyrics();
        }
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Title, artist and cover of the track an intent carries.
     */
    public final void updateMediaInfo(Intent intent) {
        String title = intent.getStringExtra("trackname");
        String artist = intent.getStringExtra("name");
        String id = intent.getStringExtra("mediaid");
        title = title == null ? "" : title;
        artist = artist == null ? "" : artist;
        // A new title or a new artist counts as another track; the same pair keeps the current
        // lyrics.
        if (!title.equals(songTitle) || !artist.equals(artistName)) {
            // Another track: its lyrics are not known yet.
            lyricText = "";
            if (this.lrcView != null) {
                this.lrcView.reset();
            }
        }
        songTitle = title;
        artistName = artist;
        // A missing media id is stored as empty.
        currentSongId = id == null ? "" : id;
        this.songName = title;
        setTextIfChanged(this.titleView, title);
        setTextIfChanged(this.artistView, artist);
        String img = intent.getStringExtra("img");
        img = img == null ? "" : img;
        coverUrl = img;
        // The cover loads only when its URL changed; an empty URL shows the default disc image.
        if (!img.equals(this.lastCoverPath) && this.coverView != null) {
            this.lastCoverPath = img;
            if (img.equals("")) {
                this.coverView.setImageResource(R.mipmap.img_defalut_music_cd);
            } else if (!this.activity.isFinishing()) {
                Glide.with(this.activity).load(img).into(this.coverView);
            }
        }
    }

    /**
     * No track: empty texts, no progress, the default cover, no lyrics.
     */
    public final void resetViews() {
        // The shared statics are cleared too, so every instance's next update starts from an empty
        // track.
        songTitle = "";
        artistName = "";
        albumName = "";
        lyricText = "";
        coverUrl = "";
        playPosition = 0L;
        this.songName = "";
        this.lastCoverPath = "";
        setTextIfChanged(this.titleView, "");
        setTextIfChanged(this.artistView, "");
        setTextIfChanged(this.timeView, "");
        setTextIfChanged(this.currentTimeView, formatTime(0L));
        setTextIfChanged(this.totalTimeView, formatTime(0L));
        if (this.progressBar != null) {
            this.progressBar.setProgress(0);
        }
        if (this.coverView != null) {
            this.coverView.setImageResource(R.mipmap.img_defalut_music_cd);
        }
        if (this.lrcView != null) {
            this.lrcView.reset();
        }
        // Ends in the paused state: the play icon shows and the cover stops.
        setplaystate(false);
    }

    /**
     * Whether there is a music source to command: a known track or a bound music app.
     */
    public final boolean isMusicPlaying() {
        // Example: with no title yet but a bound music package, this still returns true.
        return !songTitle.equals("") || !CacheManager.getString2("binding_music_app_packname").equals("");
    }

    /**
     * Finds each view of the inflated layout. The rest of the class reads these fields, so this
     * must run right after inflating.
     */
    public final void bindViews() {
        this.rootLayout = findViewById(R.id.constraint_body);
        this.blurView = findViewById(R.id.ShapeBlurWidget);
        this.bgColorWidget = findViewById(R.id.music_bg_color_widget);
        this.coverView = findViewById(R.id.img_small);
        this.titleView = findViewById(R.id.txt_name);
        this.artistView = findViewById(R.id.txt_singer);
        this.timeView = findViewById(R.id.txt_time);
        this.lyricsLayout = findViewById(R.id.ll_lrc);
        this.lrcView = findViewById(R.id.lrcview);
        this.lyricToggle = findViewById(R.id.btn_lrc);
        this.currentTimeView = findViewById(R.id.txt_starttime);
        this.progressBar = findViewById(R.id.progress);
        this.totalTimeView = findViewById(R.id.txt_endtime);
        this.bottomView = findViewById(R.id.bottom_view);
        this.modeButton = findViewById(R.id.btn_mode);
        this.prevButton = findViewById(R.id.btn_prev);
        this.playButton = findViewById(R.id.icon_play);
        this.nextButton = findViewById(R.id.btn_next);
        this.listButton = findViewById(R.id.btn_list);
        this.favoriteButton = findViewById(R.id.btn_favorite);
    }

    public final void setFavoriteState(boolean liked) {
        if (this.favoriteButton != null) {
            this.favoriteButton.setSelected(liked);
            // An unliked state dims the button to half opacity.
            this.favoriteButton.setAlpha(liked ? 1.0F : 0.5F);
        }
    }

    /**
     * Inflates the card, wires its buttons and receiver and shows the last known track. The three
     * numbered styles have a favourite button; the big style always has room for lyrics.
     */
    public final void initLayout(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.widget_music, this, false));
        bindViews();
        // The lyric view starts transparent; MusicTextTask makes it opaque when plain text
        // arrives.
        this.lrcView.setAlpha(0.0F);
        // Only widget types starting with "widget_music_style_" show the favourite button. The
        // list, mode and lyric-toggle buttons are always hidden.
        boolean styled = this.widgetType.startsWith("widget_music_style_");
        this.favoriteButton.setVisibility(styled ? View.VISIBLE : View.GONE);
        this.listButton.setVisibility(View.GONE);
        this.modeButton.setVisibility(View.GONE);
        this.lyricToggle.setVisibility(View.GONE);
        this.lyricsLayout.setVisibility(this.bigStyle ? View.VISIBLE : View.GONE);
        this.playButton.setOnClickListener(new ButtonClickListener(8, this));
        this.prevButton.setOnClickListener(new DialogClickListener2(4, this));
        this.nextButton.setOnClickListener(new ClickHandler(6, this));
        this.favoriteButton.setOnClickListener(new ActionClickListener2(5, this));
        this.rotateAnim = AnimationUtils.loadAnimation(App.getInstance(), R.anim.rotate);
        // The linear interpolator keeps the turn at one speed, and fillAfter keeps the last frame
        // once the animation ends.
        this.rotateAnim.setFillAfter(true);
        this.rotateAnim.setInterpolator(new LinearInterpolator());
        setNameAnim(this.nameAnimEnabled);
        // Calls the superclass directly, so hostListener stays unset until the host page calls
        // setClickListener.
        super.setClickListener(new MusicClickListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("MediaControlNotify");
        filter.addAction("changetheme");
        filter.addAction("recreate");
        this.musicReceiver = new MusicWidgetReceiver();
        // Each instance registers its own receiver; release unregisters it.
        App.getInstance().addStickyReceiver(this.musicReceiver, filter);
        // resetViews also clears the shared statics. The kept broadcast is replayed only after it,
        // so the last track fills the views and the shared state again.
        resetViews();
        if (App.pendingIntent != null) {
            updateFromIntent(App.pendingIntent);
        }
        AppHelper.refreshMediaInfo();
    }

    public final boolean hasCover() {
        return !this.lastCoverPath.equals("");
    }

    public final void startRotate() {
        // The getAnimation check keeps a running rotation from restarting at zero; a hidden cover
        // never turns.
        if (this.coverView != null && this.showCover && this.coverView.getAnimation() == null) {
            this.coverView.startAnimation(this.rotateAnim);
        }
    }

    public final void stopRotate() {
        if (this.coverView != null) {
            this.coverView.clearAnimation();
        }
    }

    /**
     * Moves the lyrics to the line of the play position.
     */
    public final void updateLyrics() {
        // With no lyric view or no timed lines, there is nothing to move.
        if (this.lrcView == null || !this.lrcView.hasLrc()) {
            return;
        }
        this.lrcView.updateTime(playPosition);
    }

    /**
     * Shows or hides the track texts and the cover, after a "recreate" broadcast.
     */
    public final void refreshLayout(boolean showInfo, boolean showCover) {
        // showCover is stored first, because startRotate reads it on later broadcasts.
        this.showCover = showCover;
        setMusicInfoShow(showInfo);
        if (this.coverView != null) {
            this.coverView.setVisibility(showCover ? View.VISIBLE : View.GONE);
        }
        if (!showCover) {
            // A hidden cover must not keep turning.
            stopRotate();
        }
        // Applies the visibilities of the current size mode again.
        setSize(this.sizeMode);
    }

    /**
     * Play icon while paused, pause icon while playing; dimmed while a command is on its way.
     */
    public final void refreshPlayButton() {
        if (this.playButton == null) {
            return;
        }
        // The play icon shows while paused, the pause icon while playing.
        this.playButton.setImageResource(this.paused ? this.playIconRes : this.pauseIconRes);
        this.playButton.setAlpha(this.loading ? 0.5F : 1.0F);
    }

    /**
     * Milliseconds as m:ss.
     */
    public static String formatTime(long millis) {
        // Example: 125000 ms is 125 s, shown as "2:05". Negative values give "0:00". Minutes are
        // not split into hours, so 3725000 ms gives "62:05".
        long seconds = Math.max(0L, millis) / 1000L;
        return (seconds / 60L) + ":" + (seconds % 60L < 10L ? "0" : "") + (seconds % 60L);
    }

    public MusicWidget2(FragmentActivity activity) {
        super(activity, null);
        // A widget built by this constructor becomes the one the handler tasks act on.
        instance = this;
        this.activity = activity;
        initLayout(activity);
    }

    public MusicWidget2(String widgetType, Context context) {
        super(context, null);
        activity = (Activity) context;
        // widgetType and bigStyle are set before initLayout, which reads both. This widget does
        // not become instance.
        bigStyle = widgetType.equals("widget_music_big");
        this.widgetType = widgetType;
        initLayout(context);
    }

    public final class MusicWidgetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each receiver is an inner object, so it updates the widget that registered it.
            dispatchIntent(MusicWidget2.this, intent);
        }
    }

    /**
     * Message 0 moves the lyrics of the current widget on by a second while it plays; message 1
     * shows its track texts again.
     */
    public static final class MusicWidgetHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Other message codes are ignored.
            switch (msg.what) {
                case 0:
                    new MusicHandlerUpdateTask().run();
                    return;
                case 1:
                    new MusicHandlerHideTask().run();
                    return;
                default:
            }
        }
    }
}
