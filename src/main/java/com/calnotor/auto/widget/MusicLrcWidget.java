package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AutoNaviHelper;
import app.core.CacheManager;
import app.core.UserSession;

import com.calnotor.auto.application.App;

import app.ui.MusicLrcBindClickListener;

import app.dialog2.IndexedClickListener;
import app.dialog2.ActionClickListener2;
import app.dialog2.ButtonClickListener;
import app.dialog2.ClickHandler;
import app.dialog2.ActionClickListener3;

import app.settings.LongClickListener;

import app.launcher.ui.AddWidgetClickListener;
import app.launcher.ui.SaveWidgetClickListener;
import launcher.WidgetClickListener;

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
    public LrcReceiver timeReceiver;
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
        loadingView = (Loading) findViewById(com.calnotor.auto.uid.R.id.loading);
        startTimeText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_starttime);
        endTimeText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_endtime);
        nameText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_name);
        singerText = (TextView) findViewById(com.calnotor.auto.uid.R.id.txt_singer);
        // t() runs while the button and image fields assigned below are still null.
        t();
        prevButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_prev);
        nextButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_next);
        refreshButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_refresh);
        centerButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_center);
        leftButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_left);
        openButton = (ImageView) findViewById(com.calnotor.auto.uid.R.id.btn_open);
        smallImage = (ImageView) findViewById(com.calnotor.auto.uid.R.id.img_small);
        bigImage = (ImageView) findViewById(com.calnotor.auto.uid.R.id.img_big);
        cdLayout = (ConstraintLayout) findViewById(com.calnotor.auto.uid.R.id.rl_cd);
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
                // -2 is WRAP_CONTENT. With weight 0 the text sizes to its content.
                layoutParams.width = -2;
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
                    // 8 is View.GONE, so the hidden cover area takes no space.
                    cdLayout.setVisibility(8);
                    break;
                }
                case "fang": {
                    // Playing state is cleared before w(false, true) for both visible styles.
                    isPlaying = false;
                    w(false, true);
                    cdLayout.setVisibility(0);
                    bigImage.setVisibility(0);
                    smallImage.setVisibility(8);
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
                    w(false, true);
                    cdLayout.setVisibility(0);
                    smallImage.setVisibility(0);
                    bigImage.setVisibility(8);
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

    public static native void g(MusicLrcWidget p0);

    public static native void k(MusicLrcWidget p0, Intent p1);

    private native void setplaystate(boolean p0);

    public final native void l(Intent p0);

    @Override
    public final native void onDetachedFromWindow();

    public final native void p(Intent p0);

    public final native boolean q();

    public final native void r(boolean p0);

    public final native void s();

    public final native void t();

    public final native void u(TextView p0, String p1);

    public final native void v();

    public final native void w(boolean p0, boolean p1);

    public final class LrcReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context p0, Intent p1);
    }
}
