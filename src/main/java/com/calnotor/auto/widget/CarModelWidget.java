package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.CacheManager;
import app.core.TravelTracker;
import app.callbacks.DeferredActionRunnable;
import app.callbacks.MultiTaskRunnable;
import app.home.CallbackDispatcher;
import app.home.DelayedLongClickListener;
import app.settings.LongClickActionListener;
import app.settings.WidgetListener;
import app.ui.CardLongClickListener;
import app.ui.GreenLightClickListener;
import app.ui.LightDistanceLongClickListener;
import app.ui.OverlayLayoutListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;

/**
 * Car speed and distance card with a swipeable page container. Its second page holds a music
 * widget, and it can add an optional traffic light.
 */
public final class CarModelWidget extends BaseWidget {
    public static final int DEFAULT_FLAG;
    public Activity activity;
    public TextView speedView;
    public TextView distanceView;
    public TextView timeView;
    public RoadLaneView roadLaneView;
    public int pageIndex = -100;
    public String logTag = "CarModelWidget";
    public Long lastUpdate = 0L;
    public boolean animating = true;
    public float speedValue = 0.0f;
    public View carImageView;
    public LinearLayout speedLayout;
    public MusicBgColorWidget musicBgView;
    public ConstraintLayout bodyLayout;
    public TrafficLightWidget lightWidget;
    public final Handler handler = new Handler();
    public final DeferredActionRunnable timerTask = new DeferredActionRunnable(4, this);
    public SwipePageLayout pageContainer;
    public ShapeBlurWidget blurView;
    public boolean isAutoPage;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * setSpeedMargin is private, so code outside the class goes through this static accessor.
     */
    public static void applySpeedMargin(CarModelWidget carModelWidget, int margin) {
        carModelWidget.setSpeedMargin(margin);
    }

    private native void setSpeedMargin(int margin);
    private native void setAnim(Boolean animating);
    public final native void I();

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public CarModelWidget(Context context) {
        super(context, null);
        this.activity = (Activity) context;
        View inflated = LayoutInflater.from(context).inflate(R.layout.widget_car_model, this, false);
        addView(inflated);
        this.speedView = (TextView) findViewById(R.id.txt_speed);
        this.distanceView = (TextView) findViewById(R.id.txt_distance);
        this.timeView = (TextView) findViewById(R.id.txt_time);
        TextView kmView = (TextView) findViewById(R.id.txt_km);
        this.roadLaneView = (RoadLaneView) findViewById(R.id.roadLaneView);
        this.carImageView = findViewById(R.id.view_car_img);
        this.speedLayout = (LinearLayout) findViewById(R.id.ll_speed);
        this.musicBgView = (MusicBgColorWidget) findViewById(R.id.music_bg_color_widget);
        this.bodyLayout = (ConstraintLayout) findViewById(R.id.constraint_body);
        this.blurView = (ShapeBlurWidget) findViewById(R.id.ShapeBlurWidget);
        this.pageContainer = (SwipePageLayout) findViewById(R.id.page_container);
        this.pageContainer.setOnLongPressListener(new CallbackDispatcher(10, this));
        // Defaults to "auto". Only "music" selects page 1, and isAutoPage is true only for "auto";
        // unknown values leave the default page and are not auto.
        String pageDefault = CacheManager.getStringOrDefault("car_model_widget_default_page", "auto");
        if (pageDefault.equals("music")) {
            this.pageContainer.setDefaultPage(1);
        }
        this.isAutoPage = pageDefault.equals("auto");
        this.pageContainer.setOnPageChangeListener(new WidgetListener(7, this));
        I();
        LinearLayout musicPage = (LinearLayout) findViewById(R.id.page_music);
        // MATCH_PARENT width and WRAP_CONTENT height inside page_music.
        musicPage.addView(new MusicWidget2("widget_music_style_3", context), new LinearLayout.LayoutParams(-1, -2));
        D();
        E();
        this.roadLaneView.setOnLongClickListener(new LongClickActionListener(1, this));
        this.speedLayout.setOnLongClickListener(new DelayedLongClickListener(1, this));
        inflated.setOnLongClickListener(new CardLongClickListener(this));
        inflated.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayLayoutListener(context, inflated, this));
        // Posted so that getHeight is measured. Heights at or below dp_320 get the compact layout.
        post(() -> {
            if (CacheManager.getString2("switch_light").equals("1")) {
                boolean compact = false;
                if (getHeight() <= getResources().getDimensionPixelSize(R.dimen.dp_320)) {
                    compact = true;
                }
                // A missing key counts as "1". This pref only sets the speed margin; the light is
                // built either way.
                String onOff = CacheManager.getStringOrDefault("car_model_widget_show_light", "1");
                if (onOff.equals("1")) {
                    setSpeedMargin(getResources().getDimensionPixelSize(R.dimen.dp_10));
                }
                this.lightWidget = new TrafficLightWidget(context);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, -2);
                // The top margin is dp_15, or dp_10 when compact.
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
                params.leftToLeft = this.bodyLayout.getId();
                params.topToTop = this.bodyLayout.getId();
                if (compact) {
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
                } else {
                    params.topToTop = this.bodyLayout.getId();
                }
                params.rightToRight = this.bodyLayout.getId();
                this.lightWidget.setLayoutParams(params);
                this.lightWidget.setUpdateLeft(false);
                // 8 is View.GONE, so the light starts hidden.
                this.lightWidget.setVisibility(8);
                this.lightWidget.setPadding(this.lightWidget.getPaddingLeft(), 0, 0, 0);
                this.lightWidget.setListener(new LightSwitchListener(this, compact, params));
                this.lightWidget.setOnClickListener(new GreenLightClickListener(this, context));
                this.lightWidget.setOnLongClickListener(new LightDistanceLongClickListener(this));
                // Scale is applied after layout, so the light keeps its full-size bounds in
                // bodyLayout.
                this.lightWidget.setScaleX(0.8f);
                this.lightWidget.setScaleY(0.8f);
                this.bodyLayout.addView(this.lightWidget);
                post(new MultiTaskRunnable(2, this, context));
            }
        });
        // showingMap is set before the geocoder is initialised.
        TravelTracker.getInstance(this.activity).showingMap = true;
        TravelTracker.getInstance(this.activity).initGeocoder();
        q();
        // Skipped when no IndexActivity exists. Each construction appends another entry, creating
        // the list on first use; nothing here removes it.
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            if (activity.launchAppFromApplist == null) {
                activity.launchAppFromApplist = new ArrayList<>();
            }
            IndexActivity.instance.launchAppFromApplist.add(this);
        }
    }

    public final native void B();
    public final native void C();
    public final native void D();
    public final native void E();
    public final native void F();
    public final native void G(float currentSpeed, float totalDistanceKm, Long elapsedSeconds);
    public final native void H();
    @Override
    public final native void onAttachedToWindow();
    @Override
    public final native void onDetachedFromWindow();
    @Override
    public final native void q();
    public native void setCurrentPage(int page);
    @Override
    public native void setFromPage(String str);
    public native void setNaviViewHeight(int height);
    public native void setParentFragmentName(String str);
    public native void setSpeedInfo1(float speed);
}
