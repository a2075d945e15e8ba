package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AlbumArtLoader;
import app.core.AppHelper;
import app.core.AutoNaviHelper;
import app.core.CacheManager;
import app.core.UserSession;

import com.bumptech.glide.Glide;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;

import app.ui.BindMusicAppTask;
import app.ui.MusicLrcBindClickListener;

import app.dialog2.IndexedClickListener;
import app.dialog2.ActionClickListener2;
import app.dialog2.ButtonClickListener;
import app.dialog2.ClickHandler;
import app.dialog2.ActionClickListener3;
import app.dialog2.AppChooserView;

import app.settings.LongClickListener;

import app.launcher.ui.AddWidgetClickListener;
import app.launcher.ui.SaveWidgetClickListener;
import app.launcher.ui.WidgetClickListener;

/**
 * Lyrics and playback card. Its context must be an Activity.
 */
public class MusicLrcWidget extends ConstraintLayout {
    public static MusicLrcWidget instance;
    public Activity activity;
    public String lastSongId = "";
    public String lastSinger = "";
    public String lastUrl = "";
    public String lastLyric = "";
    public boolean isPlaying = false;
    public LrcView lrcView;
    public ImageView playButton;
    public ProgressBar progressBar;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView nameText;
    public TextView singerText;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView refreshButton;
    public ImageView centerButton;
    public ImageView leftButton;
    public ImageView openButton;
    public ImageView bigImage;
    public Loading loadingView;
    public ImageView smallImage;
    public boolean isLoading = false;
    public boolean isLocked = false;
    public LrcReceiver receiver;
    public String currentLyric = "";
    public boolean lrcVisible = true;
    public ConstraintLayout cdLayout;
    public int layoutId = 0;
    public boolean fontSettingsEnabled = true;
    public long lastProgress = 0L;
    public boolean isSeeking = false;
    public Long lastUpdateTime;
    public Boolean lrcLoaded = Boolean.FALSE;

    public MusicLrcWidget(Context context, AttributeSet set) {
        super(context, set);
        // Each new widget replaces the previous one as the static instance. The static reference
        // keeps that widget and its Activity reachable.
        instance = this;
        Activity activity = this.activity = (Activity) context;
        // The landscape layout is the default. layoutId is compared again below to decide whether
        // the singer row params may be changed.
        layoutId = com.calnotor.auto.uid.R.layout.widget_music_lrc;
        if (!AutoNaviHelper.isLandscape(activity)) {
            layoutId = com.calnotor.auto.uid.R.layout.widget_music_lrc_ver;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(view);
        lrcView = (LrcView) findViewById(com.calnotor.auto.uid.R.id.lrcview);
        playButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.icon_play);
        progressBar = (ProgressBar) findViewById(com.calnotor.auto.uid.R.id.progress);
        // Preferences hold sizes as decimal strings, so the pixel-size defaults are turned into
        // strings too.
        String normalSize = CacheManager.getValue("music_font_size",
                "" + getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.sp_14));
        String currentSize = CacheManager.getValue("music_current_font_size",
                "" + getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.sp_18));
        String lineHeight = CacheManager.getValue("music_line_height",
                "" + getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_14));
        // Stored font settings are ignored unless one of the two flags is set
        if (!App.getInstance().activated && !UserSession.isVip()) {
            // Records that the forced defaults are in use instead of the stored values.
            fontSettingsEnabled = false;
            normalSize = "" + getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.sp_14);
            currentSize = "" + getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.sp_18);
            lineHeight = "" + getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.sp_14);
        }
        // An empty string maps to 0. Any other value must parse as a decimal int.
        lrcView.setDividerHeight(Integer.valueOf(lineHeight.equals("") ? "0" : lineHeight).intValue());
        lrcView.setNormalTextSize(Integer.valueOf(normalSize.equals("") ? "0" : normalSize).intValue());
        lrcView.setCurrentTextSize(Integer.valueOf(currentSize.equals("") ? "0" : currentSize).intValue());
        // The music page's lyric colours, "#current-#normal", by day or night.
        String colors = CacheManager.getString2("music_font_color_" + (App.isSyncing ? "night" : "day") + "_music");
        try {
            String[] pair = colors.split("-");
            lrcView.setCurrentColor(Color.parseColor(pair[0]));
            lrcView.setNormalColor(Color.parseColor(pair[pair.length - 1]));
        } catch (Exception ignored) {
            // None stored (or not a colour): the lyric view's own colours.
        }
        loadingView = (Loading) findViewById(com.calnotor.auto.uid.R.id.loading);
        startTimeText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_starttime);
        endTimeText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_endtime);
        nameText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_name);
        singerText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_singer);
        prevButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_prev);
        nextButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_next);
        refreshButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_refresh);
        centerButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_center);
        leftButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_left);
        openButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_open);
        smallImage = (ImageView) findViewById(com.calnotor.auto.uid.R.id.img_small);
        bigImage = (ImageView) findViewById(com.calnotor.auto.uid.R.id.img_big);
        cdLayout = (ConstraintLayout) findViewById(com.calnotor.auto.uid.R.id.rl_cd);
        // After the covers are found, so a pending track's cover is shown on them.
        setUpPlayback();
        // A missing align value falls to the else branch, the same as any value other than "left".
        if (CacheManager.getString2("music_lrc_align").equals("left")) {
            lrcView.setTextAlign(1);
            // Only the landscape layout's singer text has LinearLayout params; the vertical layout
            // is skipped so the cast stays valid.
            if (layoutId != com.calnotor.auto.uid.R.layout.widget_music_lrc_ver) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singerText.getLayoutParams();
                // Width 0 with weight 1 lets the singer text take the rest of the row.
                layoutParams.width = 0;
                layoutParams.weight = 1.0F;
                singerText.setLayoutParams(layoutParams);
            }
        } else {
            lrcView.setTextAlign(0);
            if (layoutId != com.calnotor.auto.uid.R.layout.widget_music_lrc_ver) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singerText.getLayoutParams();
                // With weight 0 the text sizes to its content.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.weight = 0.0F;
                singerText.setLayoutParams(layoutParams);
            }
        }
        View lyricView = lrcView;
        if (lyricView != null) {
            // Lyrics start fully transparent.
            lyricView.setAlpha(0.0F);
        }
        // The inflated root gets both a long-press and a click handler, separate from the buttons
        // inside it.
        view.setOnLongClickListener(new LongClickListener(1, this));
        playButton.setOnClickListener(new AddWidgetClickListener(1, this, context));
        prevButton.setOnClickListener(new SaveWidgetClickListener(1, this, context));
        nextButton.setOnClickListener(new WidgetClickListener(1, this, context));
        view.setOnClickListener(new ActionClickListener2(4, this));
        openButton.setOnClickListener(new ButtonClickListener(7, this));
        bigImage.setOnClickListener(new MusicLrcBindClickListener(this, context));
        refreshButton.setOnClickListener(new ClickHandler(5, this));
        centerButton.setOnClickListener(new IndexedClickListener(4, this));
        leftButton.setOnClickListener(new ActionClickListener3(5, this));
        // Cover style: "hide", "fang" (square image) or "yuan" (round image)
        try {
            // An unknown style matches no case and leaves the cover area as inflated. If the
            // switch or a cast throws, the exception is dropped with the same result.
            switch (CacheManager.getString2("music_fragment_cd_style")) {
                case "hide": {
                    // GONE, so the hidden cover area takes no space.
                    cdLayout.setVisibility(View.GONE);
                    break;
                }
                case "fang": {
                    // Playing state is cleared before setCoverRotating(false, true) for both visible styles.
                    isPlaying = false;
                    setCoverRotating(false, true);
                    cdLayout.setVisibility(View.VISIBLE);
                    bigImage.setVisibility(View.VISIBLE);
                    smallImage.setVisibility(View.GONE);
                    // The cast requires the cover area's parent to be a ConstraintLayout.
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) cdLayout.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_129);
                    layoutParams.height = getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_129);
                    cdLayout.setLayoutParams(layoutParams);
                    break;
                }
                // Same sizing as "fang", but the small image is shown instead of the big one.
                case "yuan": {
                    isPlaying = false;
                    setCoverRotating(false, true);
                    cdLayout.setVisibility(View.VISIBLE);
                    smallImage.setVisibility(View.VISIBLE);
                    bigImage.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) cdLayout.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_129);
                    layoutParams.height = getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_129);
                    cdLayout.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams smallParams = smallImage.getLayoutParams();
                    // Makes the small image square, with the same dp_129 size as the cover area.
                    smallParams.height = smallParams.width = getResources()
                            .getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_129);
                    smallImage.setLayoutParams(smallParams);
                    break;
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Time of the last tap on the card; a second tap within 300 ms makes a double tap. 0 when no
     * single tap is waiting.
     */
    public long lastTapTime = 0L;
    /**
     * Position (ms) the replay button asks the music app to start at: the last position shown.
     */
    public long pendingSeekTime = 0L;
    public boolean expanded = false;
    public Animation rotateAnimation;

    /**
     * Shows the lyrics of the current track: the lyric text the music widgets received, or the
     * title as a single line while there is none; then moves to the line of the play position.
     */
    public static void refreshLyrics(MusicLrcWidget widget) {
        if (widget == null || widget.lrcView == null) {
            return;
        }
        String lyric = MusicWidget2.lyricText == null ? "" : MusicWidget2.lyricText;
        if (lyric.equals("")) {
            // No lyrics: the title the card shows stands in as the only line.
            String title = widget.nameText == null ? "" : widget.nameText.getText().toString();
            if (!title.equals(widget.currentLyric) || widget.lrcLoaded) {
                widget.currentLyric = title;
                widget.lastLyric = "";
                widget.lrcLoaded = Boolean.FALSE;
                widget.lrcView.setLrcText(title);
            }
        } else if (!lyric.equals(widget.lastLyric)) {
            widget.lastLyric = lyric;
            widget.currentLyric = "";
            widget.lrcLoaded = Boolean.TRUE;
            widget.lrcView.setLrcEntries(AppHelper.parseLrc(AppHelper.formatLyric(lyric)));
        }
        if (widget.lrcVisible) {
            widget.lrcView.setAlpha(1.0F);
        }
        if (widget.lrcView.hasLrc()) {
            widget.lrcView.updateTime(widget.lastProgress);
        }
    }

    /**
     * Handles the broadcasts the receiver listens to: track and position from the music source,
     * a change of music app, and the theme.
     */
    public static void handleBroadcast(MusicLrcWidget widget, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "MediaControlNotify": {
                String flag = intent.getStringExtra("flag");
                if ("changemusicposition".equals(flag)) {
                    widget.showTrack(intent);
                    widget.showProgress(intent);
                } else if ("changeapp".equals(flag)) {
                    widget.clearTrack();
                }
                return;
            }
            case "changetheme":
                refreshLyrics(widget);
                return;
            default:
        }
    }

    /**
     * Play icon while paused, pause icon while playing; the round cover turns while playing.
     */
    private void setplaystate(boolean p0) {
        this.isPlaying = p0;
        this.isLoading = false;
        if (this.playButton != null) {
            this.playButton.setImageResource(p0 ? com.calnotor.auto.uid.R.mipmap.icon_music_pause : com.calnotor.auto.uid.R.mipmap.icon_music_play);
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
        setCoverRotating(p0, false);
    }

    /**
     * Title, artist and cover of the track a "changemusicposition" broadcast carries. Another
     * track drops the lyrics of the last one.
     */
    public final void showTrack(Intent p0) {
        String title = p0.getStringExtra("trackname");
        String artist = p0.getStringExtra("name");
        String id = p0.getStringExtra("mediaid");
        title = title == null ? "" : title;
        artist = artist == null ? "" : artist;
        if (!title.equals(this.nameText.getText().toString()) || !artist.equals(this.lastSinger)) {
            this.lastLyric = "";
            this.currentLyric = "";
            this.lrcLoaded = Boolean.FALSE;
            this.lrcView.reset();
        }
        this.lastSongId = id == null ? "" : id;
        this.lastSinger = artist;
        setTextIfChanged(this.nameText, title);
        setTextIfChanged(this.singerText, artist);
        String img = p0.getStringExtra("img");
        img = img == null ? "" : img;
        if (!img.equals(this.lastUrl)) {
            this.lastUrl = img;
            // The cover loader keeps the track's cover; once it is loaded, the home's cover
            // wallpaper follows it.
            AlbumArtLoader.getInstance().loadCover(img, true, this.activity, null, null, "", null, () -> {
                if (IndexActivity.instance != null) {
                    IndexActivity.instance.updateMusicState();
                }
            });
            ImageView cover = this.bigImage != null && this.bigImage.getVisibility() == View.VISIBLE ? this.bigImage : this.smallImage;
            if (cover != null) {
                if (img.equals("")) {
                    cover.setImageResource(com.calnotor.auto.uid.R.mipmap.img_defalut_music_cd);
                } else if (!this.activity.isFinishing()) {
                    Glide.with(this.activity).load(img).into(cover);
                }
            }
        }
    }

    /**
     * The widget leaves the window: its receiver goes and the cover stops.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setCoverRotating(false, false);
        if (this.receiver != null) {
            try {
                App.getInstance().unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
            this.receiver = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        instance = this;
        if (this.receiver == null) {
            setUpPlayback();
        }
    }

    /**
     * Play state, position and duration of a "changemusicposition" broadcast; the lyrics follow
     * the position.
     */
    public final void showProgress(Intent p0) {
        setplaystate(p0.getBooleanExtra("state", false));
        long duration = p0.getLongExtra("duration", 100L);
        long position = p0.getLongExtra("position", 0L);
        this.lastProgress = position;
        this.pendingSeekTime = position;
        this.lastUpdateTime = System.currentTimeMillis();
        if (this.progressBar != null && !this.isSeeking) {
            this.progressBar.setMax(1000);
            this.progressBar.setProgress(duration > 0L ? (int) (Math.min(position, duration) * 1000L / duration) : 0);
        }
        setTextIfChanged(this.startTimeText, MusicWidget2.formatTime(position));
        setTextIfChanged(this.endTimeText, MusicWidget2.formatTime(duration));
        if (p0.getBooleanExtra("showtitlelrc", false)) {
            // Sources without lyrics show the title as the lyric line.
            MusicWidget2.lyricText = "";
        }
        refreshLyrics(this);
    }

    /**
     * Whether there is a music source to command: a known track (the home card's or the one this
     * page shows) or a bound music app.
     */
    public final boolean canControlMedia() {
        return !MusicWidget2.songTitle.equals("") || !this.nameText.getText().toString().equals("")
                || !CacheManager.getString2("binding_music_app_packname").equals("");
    }

    /**
     * A single tap: the lyrics are shown again; with reload, the current lyric is parsed again.
     */
    public final void refreshLrc(boolean p0) {
        if (p0) {
            this.lastLyric = "";
            this.currentLyric = "";
        }
        this.lrcVisible = true;
        refreshLyrics(this);
    }

    /**
     * Expanded: the lyrics take the card and the cover hides. Collapsed: the cover style comes
     * back.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (this.cdLayout != null) {
            boolean hideCover = expanded || CacheManager.getString2("music_fragment_cd_style").equals("hide");
            this.cdLayout.setVisibility(hideCover ? View.GONE : View.VISIBLE);
        }
        refreshLrc(false);
    }

    /**
     * Lets the user pick the music app this card controls, from the list that 音乐设置 binds the
     * music app from ("music"); the app is bound and opened.
     */
    public final void chooseMusicApp() {
        if (IndexActivity.instance == null) {
            return;
        }
        AppChooserView chooser = IndexActivity.instance.getAppChooser();
        chooser.setOnChooseLis(new AppChooserView.OnChooseListener() {
            @Override
            public void onAppChosen(String str, AppInfo appInfo) {
                post(new BindMusicAppTask(MusicLrcWidget.this, appInfo.getApp_packname()));
            }
        });
        chooser.show("\u9009\u62e9\u97f3\u4e50\u5e94\u7528", "music");
    }

    /**
     * A long press picks the music app again.
     */
    public final void handleLongClick() {
        chooseMusicApp();
    }

    /**
     * Registers the receiver for the music source's broadcasts and shows the last track at once.
     */
    public final void registerMusicReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("MediaControlNotify");
        filter.addAction("changetheme");
        this.receiver = new LrcReceiver();
        App.getInstance().addReceiver(this.receiver, filter);
        if (App.pendingIntent != null) {
            showTrack(App.pendingIntent);
            showProgress(App.pendingIntent);
        }
    }

    /**
     * Set-up that needs only the lyric view and the texts: the rotation of the round cover and the
     * receiver; then the music source is asked for its track.
     */
    public final void setUpPlayback() {
        this.rotateAnimation = AnimationUtils.loadAnimation(getContext(), com.calnotor.auto.uid.R.anim.rotate);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        registerMusicReceiver();
        AppHelper.refreshMediaInfo();
    }

    /**
     * Sets the text only when it changed, so a marquee is not restarted.
     */
    public final void setTextIfChanged(TextView p0, String p1) {
        if (p0 != null && !p0.getText().toString().equals(p1)) {
            p0.setText(p1);
        }
    }

    /**
     * No track: empty texts, no progress, the default cover, no lyrics.
     */
    public final void clearTrack() {
        this.lastUrl = "";
        this.lastLyric = "";
        this.currentLyric = "";
        this.lastSinger = "";
        this.lrcLoaded = Boolean.FALSE;
        setTextIfChanged(this.nameText, "");
        setTextIfChanged(this.singerText, "");
        setTextIfChanged(this.startTimeText, MusicWidget2.formatTime(0L));
        setTextIfChanged(this.endTimeText, MusicWidget2.formatTime(0L));
        if (this.progressBar != null) {
            this.progressBar.setProgress(0);
        }
        if (this.lrcView != null) {
            this.lrcView.reset();
        }
        setplaystate(false);
    }

    /**
     * Turns the round cover while playing (rotating) and stops it otherwise; reset also puts the covers
     * back to the default picture.
     */
    public final void setCoverRotating(boolean rotating, boolean reset) {
        if (reset) {
            if (this.bigImage != null) {
                this.bigImage.setImageResource(com.calnotor.auto.uid.R.mipmap.img_defalut_music_cd);
            }
            if (this.smallImage != null) {
                this.smallImage.setImageResource(com.calnotor.auto.uid.R.mipmap.img_defalut_music_cd);
            }
            this.lastUrl = "";
        }
        if (this.smallImage == null) {
            return;
        }
        if (rotating && this.rotateAnimation != null && this.smallImage.getVisibility() == View.VISIBLE) {
            if (this.smallImage.getAnimation() == null) {
                this.smallImage.startAnimation(this.rotateAnimation);
            }
        } else {
            this.smallImage.clearAnimation();
        }
    }

    public final class LrcReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context p0, Intent p1) {
            handleBroadcast(MusicLrcWidget.this, p1);
        }
    }
}
