/*
 * Shows the playing track in one of two layouts chosen by type: "small" has play, previous and
 * next buttons, a title, an artist and a cover, while "lrc" shows only the lyrics view. The
 * constructor reads sizes, colours and styles from CacheManager. Unless the app is not created and
 * no user is logged in, it registers a MusicReceiver for four actions and replays
 * App.pendingIntent. Each broadcast goes through handleBroadcast either to showMusicPosition,
 * which sets the play state, then the track, then the lyrics and their time, or to clearTrack.
 * Lyric text is read from the static MusicWidget2.lyricText, and the receiver is dropped when the
 * view leaves its window and registered again with the saved filter when it returns.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.UserSession;
import app.ui.LrcViewUpdateRunnable;

import app.dialog2.ActionClickListener2;
import app.dialog2.ButtonClickListener;
import app.dialog2.DialogClickListener2;

import com.bumptech.glide.Glide;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

public final class MusicWidget extends AppWidgetView {
    public static final int DEFAULT_COUNT;

    /**
     * currentTitle and currentArtist are what showTrack compares against to tell a new track from
     * a repeat of the same one.
     */
    public String currentTitle = "";

    public String currentArtist = "";

    /**
     * The last cover URL; together with coverLoaded it decides whether showTrack loads the cover
     * again.
     */
    public String currentAlbum = "";

    public String currentPackage = "";

    /**
     * Mirrors the last value passed to setCoverRotating.
     */
    public boolean cdRotating = false;

    public boolean playing = false;

    public String type = "";

    public boolean firstLoad = true;

    /**
     * Set from type in the constructor; only "small" and "lrc" choose a layout.
     */
    public int layoutId = 0;

    /**
     * False when the constructor found the app not created and no user logged in; such a widget
     * never registers its receiver.
     */
    public boolean available = true;

    public boolean nameAnimating = false;

    /**
     * The text last given to the lyric view. lrcLoaded says whether that was real lyric text
     * (true) or the title line (false), and refreshLyrics relies on both.
     */
    public String currentLrc = "";

    public boolean coverLoaded = false;

    public boolean lrcLoaded = false;

    /**
     * Time in milliseconds of the last showMusicPosition call.
     */
    public Long lastUpdateTime = 0L;

    public Activity activity;

    public LrcView lrcView;

    public ImageView playButton;

    public TextView nameText;

    public TextView singerText;

    public ImageView prevButton;

    public ImageView nextButton;

    public ImageView smallCover;

    public ImageView bigCover;

    public ConstraintLayout cdLayout;

    /**
     * Loaded only for the small type; setCoverRotating does nothing while it is null.
     */
    public Animation rotateAnimation;

    public MusicReceiver receiver;

    /** The receiver's actions; null when the widget is not available. */
    public IntentFilter receiverFilter;

    static {
        DEFAULT_COUNT = 0;
    }

    public MusicWidget(String widgetType, Context mContext) {
        super(mContext, null);
        activity = (Activity) mContext;
        type = widgetType;
        // Sizes and line height are kept as text and parsed with Integer.valueOf later; the lrc
        // type swaps in its own float_music_lrc keys below.
        String mItemFontSize = CacheManager.getValue("music_widget_font_size", getResources().getDimensionPixelSize(R.dimen.sp_10) + "");
        String mItemFontSizeC = CacheManager.getValue("music_widget_current_font_size", getResources().getDimensionPixelSize(R.dimen.sp_13) + "");
        String mLineHeight = CacheManager.getValue("music_widget_line_height", "");
        switch (type) {
            case "small":
                layoutId = R.layout.widget_music_small;
                break;
            case "lrc":
                layoutId = R.layout.widget_music_lrc_float;
                mItemFontSize = CacheManager.getValue("float_music_lrc_font_size", getResources().getDimensionPixelSize(R.dimen.sp_14) + "");
                mItemFontSizeC = CacheManager.getValue("float_music_lrc_current_font_size", getResources().getDimensionPixelSize(R.dimen.sp_18) + "");
                mLineHeight = CacheManager.getValue("float_music_lrc_line_height", getResources().getDimensionPixelSize(R.dimen.dp_14) + "");

                break;
        }
        LayoutInflater inflt = LayoutInflater.from(mContext);
        addView(inflt.inflate(layoutId, this, false));
        lrcView = findViewById(R.id.lrcview);
        // The lyric view starts transparent; refreshLyrics makes it opaque when it shows the title
        // line.
        if (lrcView != null) {
            lrcView.setAlpha(0);
        }
        // These views exist only in the small layout. For the lrc type they stay null, which is
        // why showTrack and clearTrack check the type before touching them.
        if (type.equals("small")) {
            playButton = findViewById(R.id.icon_play);
            nameText = findViewById(R.id.txt_name);
            singerText = findViewById(R.id.txt_singer);
            prevButton = findViewById(R.id.btn_prev);
            nextButton = findViewById(R.id.btn_next);
            smallCover = findViewById(R.id.img_small);
            bigCover = findViewById(R.id.img_big);//封面
            cdLayout = findViewById(R.id.rl_cd);//旋转封面
        }
        // On this path receiverFilter stays null, so neither the constructor nor
        // onAttachedToWindow registers a receiver; when FloatButtonService is running, the float
        // window of this type is removed through it.
        if (!App.getInstance().isCreated && !UserSession.isLoggedIn()) {
            available = false;
            getResources().getDimensionPixelSize(R.dimen.sp_10);
            getResources().getDimensionPixelSize(R.dimen.sp_13);
            if (FloatButtonService.instance != null) {
                if (type.equals("small")) {
                    FloatButtonService.instance.removeMusicFloat();
                } else {
                    FloatButtonService.instance.removeLyricFloat();
                }
            }
        } else {
            // An empty stored size falls back to 18, e.g. "" becomes 18f.
            if (mItemFontSize.equals("")) {
                mItemFontSize = "18";
            }
            if (mItemFontSizeC.equals("")) {
                mItemFontSizeC = "18";
            }
            lrcView.setNormalTextSize(Integer.valueOf(mItemFontSize) * 1.0f);
            lrcView.setCurrentTextSize(Integer.valueOf(mItemFontSizeC) * 1.0f);

            // Without a stored line height the small type uses dp_6 and any other type uses dp_14.
            if (mLineHeight.equals("")) {
                switch (type) {
                    case "small":
                        mLineHeight = getResources().getDimensionPixelSize(R.dimen.dp_6) + "";
                        break;
                    default:
                        mLineHeight = getResources().getDimensionPixelSize(R.dimen.dp_14) + "";
                        break;
                }
            }
            lrcView.setDividerHeight((int) (Integer.valueOf(mLineHeight) * 1.0f));
            setMusicColor(false);
            ShapeBlurWidget shapeBlurWidget = findViewById(R.id.ShapeBlurWidget);
            shapeBlurWidget.setOpenShape(false);
            switch (type) {
                case "lrc":
                    String lrcOpacity = CacheManager.getValue("float_music_lrc_bg_opacity", "60");
                    shapeBlurWidget.setOpacity(lrcOpacity);
                    // 对齐方式: center, left or right.
                    String align = CacheManager.getValue("float_music_lrc_text_align", "center");
                    // "left" maps to 1, "right" to 2, and any other value, including the default
                    // "center", to 0.
                    lrcView.setTextAlign(align.equals("left") ? 1 : align.equals("right") ? 2 : 0);
                    lrcView.setVisibility(View.VISIBLE);
                    break;
                case "small":
                    String musicOpacity = CacheManager.getValue("float_music_bg_opacity", "60");
                    shapeBlurWidget.setOpacity(musicOpacity);
                    String size = CacheManager.getString2("float_music_size");
                    // The small widget shows lyrics only when its stored size is at least 300:
                    // "320" shows them, while "250" or an empty value leaves the view as inflated.
                    if (!size.equals("") && Integer.valueOf(size) >= 300) {
                        lrcView.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            if (type.equals("small")) {
                playButton.setOnClickListener(new ActionClickListener2(3, mContext));
                prevButton.setOnClickListener(new ButtonClickListener(6, mContext));
                nextButton.setOnClickListener(new DialogClickListener2(3, mContext));
                // fillAfter keeps the last frame and the linear interpolator keeps the speed even,
                // so the cover turns steadily.
                rotateAnimation = AnimationUtils.loadAnimation(App.getInstance(), R.anim.rotate);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                try {
                    // The cover style decides which cover view shows: "hide" hides the whole cover
                    // area, "fang" shows bigCover at a fixed size, and "yuan" shows smallCover,
                    // the one that can turn. Any other value keeps the layout as inflated, and any
                    // exception here is swallowed.
                    String mFragmentCdStyle = CacheManager.getString2("music_fragment_cd_style");
                    switch (mFragmentCdStyle) {
                        case "hide":
                            cdLayout.setVisibility(View.GONE);
                            break;
                        case "fang":
                            cdRotating = false;
                            setCoverRotating(false);
                            cdLayout.setVisibility(View.VISIBLE);
                            bigCover.setVisibility(View.VISIBLE);
                            smallCover.setVisibility(View.GONE);
                            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) cdLayout.getLayoutParams();
                            if (type.equals("small")) {
                                params2.width = getResources().getDimensionPixelSize(R.dimen.dp_38);
                                params2.height = getResources().getDimensionPixelSize(R.dimen.dp_38);
                            } else {
                                params2.width = getResources().getDimensionPixelSize(R.dimen.dp_72);
                                params2.height = getResources().getDimensionPixelSize(R.dimen.dp_87);
                            }
                            cdLayout.setLayoutParams(params2);
                            break;
                        case "yuan":
                            cdRotating = false;
                            setCoverRotating(false);
                            cdLayout.setVisibility(View.VISIBLE);
                            smallCover.setVisibility(View.VISIBLE);
                            bigCover.setVisibility(View.GONE);
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cdLayout.getLayoutParams();
                            ViewGroup.LayoutParams params1 = smallCover.getLayoutParams();
                            if (type.equals("small")) {
                                params.width = getResources().getDimensionPixelSize(R.dimen.dp_38);
                                params.height = getResources().getDimensionPixelSize(R.dimen.dp_38);
                                params1.width = getResources().getDimensionPixelSize(R.dimen.dp_38);
                            } else {
                                params.width = getResources().getDimensionPixelSize(R.dimen.dp_68);
                                params.height = getResources().getDimensionPixelSize(R.dimen.dp_68);
                                params1.width = getResources().getDimensionPixelSize(R.dimen.dp_68);
                            }
                            cdLayout.setLayoutParams(params);
                            // The round cover's height copies its width, so it stays square, e.g.
                            // dp_38 by dp_38.
                            params1.height = params1.width;
                            smallCover.setLayoutParams(params1);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
            // The filter is kept in receiverFilter so onAttachedToWindow can register a new
            // receiver with the same actions.
            IntentFilter intentFilter = receiverFilter = new IntentFilter();
            intentFilter.addAction("MediaControlNotify");
            intentFilter.addAction("recreate");
            intentFilter.addAction("changetheme");
            intentFilter.addAction("SystemAnimation");
            receiver = new MusicReceiver();
            App.getInstance().addStickyReceiver(receiver, intentFilter);
            // AppHelper.refreshMediaInfo is called only after the receiver is registered.
            AppHelper.refreshMediaInfo();
            // The last saved intent is shown at once. A missing or non-positive duration is set to
            // 1 first, e.g. 0 becomes 1, and any failure is swallowed.
            if (App.pendingIntent != null) {
                try {
                    Long duration = App.pendingIntent.getLongExtra("duration", 0L);
                    if (duration == null || duration <= 0L) {
                        App.pendingIntent.putExtra("duration", 1L);
                    }
                    showMusicPosition(App.pendingIntent);
                } catch (Exception e) {
                }
            }
        }
    }

    /** Back on its window after leaving it: the receiver comes again. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when the receiver was dropped on detach and the widget is available,
        // since receiverFilter is null otherwise.
        if (receiver == null && receiverFilter != null) {
            receiver = new MusicReceiver();
            App.getInstance().addStickyReceiver(receiver, receiverFilter);
        }
    }

    /** Off its window: the receiver goes, so it no longer holds the widget and its activity. */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregister errors are swallowed; receiver is set to null either way, so the next attach
        // registers a new one.
        if (receiver != null) {
            try {
                App.getInstance().unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            receiver = null;
        }
    }

    public static native void A(MusicWidget musicWidget, boolean flag);

    /**
     * Lyric colours of the float music widgets: "music_font_color_<day|night>_float_music" (the
     * small one: "music_font_color_<day|night>") holds "#current-#normal" (default green-white);
     * isDefault ignores the stored pair.
     */
    private void setMusicColor(boolean isDefault) {
        if (lrcView == null) {
            return;
        }
        // Key examples: the small type in day mode reads "music_font_color_day", and the lrc type
        // while App.isSyncing is set reads "music_font_color_night_float_music".
        String colors = isDefault ? "" : CacheManager.getString2("music_font_color_" + (App.isSyncing ? "night" : "day") + (type.equals("small") ? "" : "_float_music"));
        if (colors == null || colors.equals("")) {
            colors = "#37d47f-#ffffff";
        }
        try {
            // "#37d47f-#ffffff" sets the current line to #37d47f and the others to #ffffff. A
            // single colour with no dash colours both, and an unparsable colour is swallowed,
            // possibly after the current colour was already set.
            String[] pair = colors.split("-");
            lrcView.setCurrentColor(Color.parseColor(pair[0]));
            lrcView.setNormalColor(Color.parseColor(pair.length > 1 ? pair[1] : pair[0]));
        } catch (Exception ignored) {
        }
    }

    private native void setNameAnim(boolean state);

    /**
     * Play or pause icon of the small widget; its round cover turns while playing.
     */
    private void setplaystate(boolean state) {
        // Only the small type has a play button; the rotation call is made for both types but does
        // nothing without smallCover.
        playing = state;
        if (type.equals("small")) {
            playButton.setImageResource(state ? R.mipmap.icon_music_pause : R.mipmap.icon_music_play);
        }
        cdRotating = state;
        setCoverRotating(state);
    }

    /**
     * Handles the broadcasts the receiver listens to: track and position from the music source, a
     * change of music app, and the theme.
     */
    public static void handleBroadcast(MusicWidget musicWidget, Intent intent) {
        // A null action is ignored. MediaControlNotify is routed by its "flag" extra,
        // "changemusicposition" to showMusicPosition and "changeapp" to clearTrack, and other
        // flags are ignored.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "MediaControlNotify": {
                String flag = intent.getStringExtra("flag");
                if ("changemusicposition".equals(flag)) {
                    musicWidget.showMusicPosition(intent);
                } else if ("changeapp".equals(flag)) {
                    musicWidget.clearTrack();
                }
                return;
            }
            case "recreate":
            case "changetheme":
                // recreate and changetheme only re-read the lyric colours, which depend on
                // App.isSyncing.
                musicWidget.setMusicColor(false);
                return;
            default:
        }
    }

    /**
     * A "changemusicposition" broadcast: play state, track and cover, then the lyric line of the
     * position.
     */
    public final void showMusicPosition(Intent intent) {
        // Order matters: on a new track showTrack resets currentLrc and lrcLoaded before
        // refreshLyrics decides whether to reload the lyric view.
        setplaystate(intent.getBooleanExtra("state", false));
        showTrack(intent);
        // Clearing the static MusicWidget2.lyricText affects every reader of that field, not only
        // this widget.
        if (intent.getBooleanExtra("showtitlelrc", false)) {
            // Sources without lyrics show the title as the lyric line.
            MusicWidget2.lyricText = "";
        }
        refreshLyrics();
        // Time goes to the lyric view only once it has lyrics; the position extra defaults to 0.
        if (lrcView != null && lrcView.hasLrc()) {
            lrcView.updateTime(intent.getLongExtra("position", 0L));
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Title, artist and cover of the track an intent carries. Another track drops the lyrics of
     * the last one.
     */
    public final void showTrack(Intent intent) {
        String title = intent.getStringExtra("trackname");
        String artist = intent.getStringExtra("name");
        title = title == null ? "" : title;
        artist = artist == null ? "" : artist;
        // A change in either title or artist counts as a new track, so the same title by another
        // artist still resets the lyrics.
        if (!title.equals(currentTitle) || !artist.equals(currentArtist)) {
            currentLrc = "";
            lrcLoaded = false;
            if (lrcView != null) {
                lrcView.reset();
            }
        }
        currentTitle = title;
        currentArtist = artist;
        // The lrc type has no text or cover views, so it stops here.
        if (!type.equals("small")) {
            return;
        }
        setTextIfChanged(nameText, title);
        setTextIfChanged(singerText, artist);
        String img = intent.getStringExtra("img");
        img = img == null ? "" : img;
        // The cover loads again when the URL changed or after clearTrack cleared coverLoaded. It
        // goes to bigCover when that is visible, else to smallCover, and Glide is skipped once the
        // activity is finishing.
        if (!img.equals(currentAlbum) || !coverLoaded) {
            currentAlbum = img;
            coverLoaded = true;
            ImageView cover = bigCover.getVisibility() == View.VISIBLE ? bigCover : smallCover;
            if (img.equals("")) {
                cover.setImageResource(R.mipmap.img_defalut_music_cd);
            } else if (!activity.isFinishing()) {
                Glide.with(activity).load(img).into(cover);
            }
        }
    }

    /**
     * Shows the lyrics of the current track: the lyric text the music widgets received, or the
     * title as the only line while there is none.
     */
    public final void refreshLyrics() {
        if (lrcView == null) {
            return;
        }
        // A null shared text counts as no lyrics.
        String lyric = MusicWidget2.lyricText == null ? "" : MusicWidget2.lyricText;
        if (lyric.equals("")) {
            // With no lyrics, the title is set again only when it differs from currentLrc or real
            // lyrics were showing. E.g. title "A" first sets currentLrc to "A" with lrcLoaded
            // false, and a second call with the same title changes nothing.
            if (!currentTitle.equals(currentLrc) || lrcLoaded) {
                currentLrc = currentTitle;
                lrcLoaded = false;
                lrcView.setLrcText(currentTitle);
            }
            lrcView.setAlpha(1f);
        } else if (!lyric.equals(currentLrc) || !lrcLoaded) {
            currentLrc = lyric;
            lrcLoaded = true;
            post(new LrcViewUpdateRunnable(this, AppHelper.formatLyric(lyric)));
        }
    }

    /**
     * No track: empty texts, the default cover, no lyrics.
     */
    public final void clearTrack() {
        currentTitle = "";
        currentArtist = "";
        currentAlbum = "";
        currentLrc = "";
        lrcLoaded = false;
        // With coverLoaded false, the next showTrack loads a cover even if its URL matches the
        // cleared empty currentAlbum.
        coverLoaded = false;
        if (lrcView != null) {
            lrcView.reset();
        }
        if (type.equals("small")) {
            setTextIfChanged(nameText, "");
            setTextIfChanged(singerText, "");
            smallCover.setImageResource(R.mipmap.img_defalut_music_cd);
            bigCover.setImageResource(R.mipmap.img_defalut_music_cd);
        }
        setplaystate(false);
    }

    /**
     * Sets the text only when it changed, so a marquee is not restarted.
     */
    public final void setTextIfChanged(TextView textView, String text) {
        // A null view is skipped.
        if (textView != null && !textView.getText().toString().equals(text)) {
            textView.setText(text);
        }
    }

    /**
     * Turns the round cover (rotating) or stops it; only a visible round cover turns.
     */
    public final void setCoverRotating(boolean rotating) {
        if (smallCover == null || rotateAnimation == null) {
            return;
        }
        // A hidden round cover, as with the "fang" or "hide" styles, never turns, and a running
        // animation is not started again.
        if (rotating && smallCover.getVisibility() == View.VISIBLE) {
            if (smallCover.getAnimation() == null) {
                smallCover.startAnimation(rotateAnimation);
            }
        } else {
            smallCover.clearAnimation();
        }
    }

    public native void setLrcTextAlign(String align);

    public native void setOpacity(int opacity);

    public native void setParentFragmentName(String fragmentName);

    public final class MusicReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Every received intent, whatever its action, goes to handleBroadcast, which filters
            // it.
            handleBroadcast(MusicWidget.this, intent);
        }
    }
}
