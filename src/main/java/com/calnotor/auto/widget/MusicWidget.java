package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import app.dialog2.ActionClickListener2;
import app.dialog2.ButtonClickListener;
import app.dialog2.DialogClickListener2;

import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

/**
 * Music widget with two layouts, "small" and "lrc". Most setup is skipped when the app is not
 * created and no user is logged in.
 */
public final class MusicWidget extends AppWidgetView {
    public static final int DEFAULT_COUNT;

    public String currentTitle = "";

    public String currentArtist = "";

    public String currentAlbum = "";

    public String currentPackage = "";

    public boolean cdRotating = false;

    public boolean playing = false;

    public String type = "";

    public boolean firstLoad = true;

    public int layoutId = 0;

    public boolean available = true;

    public boolean nameAnimating = false;

    public String currentLrc = "";

    public boolean coverLoaded = false;

    public boolean lrcLoaded = false;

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

    public Animation rotateAnimation;

    public MusicReceiver receiver;

    static {
        DEFAULT_COUNT = 0;
    }

    /**
     * widgetType must be "small" or "lrc". Any other value leaves layoutId at 0, and inflating it
     * fails. The context must be an Activity.
     */
    public MusicWidget(String widgetType, Context mContext) {
        super(mContext, null);
        activity = (Activity) mContext;
        type = widgetType;
        // Defaults are pixel sizes written as decimal strings, so they parse with Integer.valueOf
        // below.
        String mItemFontSize = CacheManager.getValue("music_widget_font_size", getResources().getDimensionPixelSize(R.dimen.sp_10) + "");
        String mItemFontSizeC = CacheManager.getValue("music_widget_current_font_size", getResources().getDimensionPixelSize(R.dimen.sp_13) + "");
        String mLineHeight = CacheManager.getValue("music_widget_line_height", "");
        switch (type) {
            case "small":
                layoutId = R.layout.widget_music_small;
                break;
            case "lrc":
                layoutId = R.layout.widget_music_lrc_float;
                // The lrc layout reads its own keys. Unlike small, it also gets a non-empty
                // line-height default.
                mItemFontSize = CacheManager.getValue("float_music_lrc_font_size", getResources().getDimensionPixelSize(R.dimen.sp_14) + "");
                mItemFontSizeC = CacheManager.getValue("float_music_lrc_current_font_size", getResources().getDimensionPixelSize(R.dimen.sp_18) + "");
                mLineHeight = CacheManager.getValue("float_music_lrc_line_height", getResources().getDimensionPixelSize(R.dimen.dp_14) + "");

                break;
        }
        LayoutInflater inflt = LayoutInflater.from(mContext);
        addView(inflt.inflate(layoutId, this, false));
        lrcView = findViewById(R.id.lrcview);
        if (lrcView != null) {
            // Starts fully transparent, even where it is later made VISIBLE.
            lrcView.setAlpha(0);
        }
        // These views exist only in the small layout. For "lrc" they stay null, so every use below
        // is gated on type.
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
        // On this path no sizes, listeners or receiver are applied, and available becomes false.
        if (!App.getInstance().isCreated && !UserSession.isLoggedIn()) {
            available = false;
            getResources().getDimensionPixelSize(R.dimen.sp_10);
            getResources().getDimensionPixelSize(R.dimen.sp_13);
            if (FloatButtonService.instance != null) {
                if (type.equals("small")) {
                    FloatButtonService.instance.p();
                } else {
                    FloatButtonService.instance.q();
                }
            }
        } else {
            // An empty stored size falls back to 18. A non-numeric value throws
            // NumberFormatException out of the constructor.
            if (mItemFontSize.equals("")) {
                mItemFontSize = "18";
            }
            if (mItemFontSizeC.equals("")) {
                mItemFontSizeC = "18";
            }
            lrcView.setNormalTextSize(Integer.valueOf(mItemFontSize) * 1.0f);
            lrcView.setCurrentTextSize(Integer.valueOf(mItemFontSizeC) * 1.0f);

            // Empty when small has no stored height, or when an empty string was stored. Small
            // then uses dp_6 in pixels; any other type uses dp_14.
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
            // Both layouts must contain this id, or the next line throws NullPointerException.
            ShapeBlurWidget shapeBlurWidget = findViewById(R.id.ShapeBlurWidget);
            shapeBlurWidget.setOpenShape(false);
            switch (type) {
                case "lrc":
                    // Opacity defaults to "60" and is passed on as a string.
                    String floatLrcOpZz = CacheManager.getValue("float_music_lrc_bg_opacity", "60");
                    shapeBlurWidget.setOpacity(floatLrcOpZz);
                    lrcView.setVisibility(View.VISIBLE);
                    break;
                case "small":
                    String floatOpZz = CacheManager.getValue("float_music_bg_opacity", "60");
                    shapeBlurWidget.setOpacity(floatOpZz);
                    String size = CacheManager.getString2("float_music_size");
                    // The empty check runs first, so Integer.valueOf never sees "". Lyrics show in
                    // the small widget only from a stored size of 300. Below that, or with no
                    // size, the layout's own visibility stays.
                    if (!size.equals("") && Integer.valueOf(size) >= 300) {
                        lrcView.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            if (type.equals("small")) {
                playButton.setOnClickListener(new ActionClickListener2(3, mContext));
                prevButton.setOnClickListener(new ButtonClickListener(6, mContext));
                nextButton.setOnClickListener(new DialogClickListener2(3, mContext));
                // Fill-after keeps the last rotation frame. The linear interpolator keeps the
                // speed constant.
                rotateAnimation = AnimationUtils.loadAnimation(App.getInstance(), R.anim.rotate);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                // An unrecognised style leaves the cd views as inflated. Any exception silently
                // aborts the rest of the style setup.
                try {
                    String mFragmentCdStyle = CacheManager.getString2("music_fragment_cd_style");
                    switch (mFragmentCdStyle) {
                        case "hide":
                            cdLayout.setVisibility(View.GONE);
                            break;
                        case "fang":
                            cdRotating = false;
                            G(false);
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
                            G(false);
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
                            // Height copies width, so the small cover stays square.
                            params1.height = params1.width;
                            smallCover.setLayoutParams(params1);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
            // Registered only on the available path.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("MediaControlNotify");
            intentFilter.addAction("recreate");
            intentFilter.addAction("changetheme");
            intentFilter.addAction("SystemAnimation");
            receiver = new MusicReceiver();
            App.getInstance().addStickyReceiver(receiver, intentFilter);
            AppHelper.refreshMediaInfo();
            // A pending intent is applied at once. A zero or negative duration is first raised to
            // 1, written into the shared intent itself, so later readers see it too. Any exception
            // is ignored.
            if (App.pendingIntent != null) {
                try {
                    Long duration = App.pendingIntent.getLongExtra("duration", 0L);
                    if (duration == null || duration <= 0L) {
                        App.pendingIntent.putExtra("duration", 1L);
                    }
                    B(App.pendingIntent);
                } catch (Exception e) {
                }
            }
        }
    }

    public static native void A(MusicWidget musicWidget, boolean flag);

    private native void setMusicColor(boolean isDefault);

    private native void setNameAnim(boolean state);

    private native void setplaystate(boolean state);

    public static native void z(MusicWidget musicWidget, Intent intent);

    public final native void B(Intent intent);

    public final native void C(Intent intent);

    public final native void D();

    public final native void E();

    public final native void F(TextView textView, String text);

    public final native void G(boolean flag);

    public native void setLrcTextAlign(String align);

    public native void setOpacity(int opacity);

    public native void setParentFragmentName(String fragmentName);

    /**
     * Receives the four actions registered in the constructor.
     */
    public final class MusicReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context context, Intent intent);
    }
}
