/*
 * A dashboard card that shows the current speed, the trip distance and the trip time, on a
 * swipeable page container whose second page holds a music widget. The constructor inflates the
 * layout, reads the card's settings from CacheManager (default page, car picture, light switch),
 * attaches the listeners and adds the card to IndexActivity.instance.widgets. The traffic light is
 * built only after the first layout pass, because it depends on the measured height. From then on,
 * lightWidget and lastUpdate are shared with LightSwitchListener. The carousel keeps a single
 * timerTask pending on handler: scheduleAutoPage and attaching to the window post it again, and
 * detaching cancels it.
 */
package com.calnotor.auto.widget;

import android.view.ViewGroup;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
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
import app.ui.WidgetSettingsDialogListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;

public final class CarModelWidget extends AppWidgetView {
    public static final int DEFAULT_FLAG;
    public Activity activity;
    public TextView speedView;
    public TextView distanceView;
    public TextView timeView;
    public RoadLaneView roadLaneView;
    /**
     * Stays at -100 until setCurrentPage stores the first page the container reports.
     */
    public int pageIndex = -100;
    public String logTag = "CarModelWidget";
    /**
     * LightSwitchListener shows the light only when more than 5000 ms have passed since this time;
     * at the initial 0 that test always passes.
     */
    public Long lastUpdate = 0L;
    public boolean animating = true;
    /**
     * The last speed given to updateSpeed, in km/h.
     */
    public float speedValue = 0.0f;
    public View carImageView;
    public LinearLayout speedLayout;
    public MusicBgColorWidget musicBgView;
    public ConstraintLayout bodyLayout;
    public TrafficLightWidget lightWidget;
    /**
     * Bound to the looper of the thread that builds the view; it runs timerTask for the carousel.
     */
    public final Handler handler = new Handler();
    /**
     * scheduleAutoPage removes this task before posting it again, so at most one copy is ever
     * pending.
     */
    public final DeferredActionRunnable timerTask = new DeferredActionRunnable(4, this);
    public SwipePageLayout pageContainer;
    public ShapeBlurWidget blurView;
    /**
     * True only when "car_model_widget_default_page" is "auto", which is also the value used when
     * nothing is stored.
     */
    public boolean isAutoPage;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * A static pass-through to the private setSpeedMargin, for callers outside this class.
     */
    public static void applySpeedMargin(CarModelWidget carModelWidget, int margin) {
        carModelWidget.setSpeedMargin(margin);
    }

    private void setSpeedMargin(int margin) {
        // Room above the speed for the light.
        if (this.speedLayout != null && this.speedLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // When the speed block's parent supplies params without margins, nothing is changed.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.speedLayout.getLayoutParams();
            params.topMargin = margin;
            // Setting the params again makes the view request a new layout, so the changed margin
            // takes effect.
            this.speedLayout.setLayoutParams(params);
        }
    }
    private native void setAnim(Boolean animating);
    /**
     * Shows the car picture chosen in the menu ("car_mode_car_icon", a file path); none keeps the
     * layout's own picture.
     */
    public final void refreshLayout() {
        String icon = CacheManager.getString2("car_mode_car_icon");
        // Drawable.createFromPath also returns null for a path it cannot decode, so a broken file
        // leaves the layout's picture just as an empty setting does.
        Drawable drawable = icon.equals("") ? null : Drawable.createFromPath(icon);
        if (drawable != null) {
            this.carImageView.setBackground(drawable);
        }
    }

    public CarModelWidget(Context context) {
        super(context, null);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        // The layout is inflated without attaching, then added as this view's only direct child.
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
        // For example, "music" selects page 1, "auto" keeps the container's default page and turns
        // the carousel on, and any other value keeps the default page with no carousel.
        String pageDefault = CacheManager.getStringOrDefault("car_model_widget_default_page", "auto");
        if (pageDefault.equals("music")) {
            this.pageContainer.setDefaultPage(1);
        }
        this.isAutoPage = pageDefault.equals("auto");
        this.pageContainer.setOnPageChangeListener(new WidgetListener(7, this));
        refreshLayout();
        LinearLayout musicPage = (LinearLayout) findViewById(R.id.page_music);
        musicPage.addView(new MusicWidget2("widget_music_style_3", context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The carousel starts only when isAutoPage is true; otherwise any pending turn is just
        // removed.
        scheduleAutoPage();
        // Fills in the labels from the tracker before the first speed update arrives.
        showTrackerValues();
        this.roadLaneView.setOnLongClickListener(new LongClickActionListener(1, this));
        this.speedLayout.setOnLongClickListener(new DelayedLongClickListener(1, this));
        inflated.setOnLongClickListener(new CardLongClickListener(this));
        inflated.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayLayoutListener(context, inflated, this));
        // Posted so that it runs after the first layout pass. Before that, getHeight() is 0, and
        // the card would always count as compact.
        post(() -> {
            if (CacheManager.getString2("switch_light").equals("1")) {
                boolean compact = false;
                // For example, a card that is dp_320 tall or shorter counts as compact, and the
                // light then gets a smaller top margin.
                if (getHeight() <= getResources().getDimensionPixelSize(R.dimen.dp_320)) {
                    compact = true;
                }
                String onOff = CacheManager.getStringOrDefault("car_model_widget_show_light", "1");
                // The speed is pushed down by dp_10 only while the menu setting keeps the light
                // on; hideLight sets the margin back to 0.
                if (onOff.equals("1")) {
                    setSpeedMargin(getResources().getDimensionPixelSize(R.dimen.dp_10));
                }
                this.lightWidget = new TrafficLightWidget(context);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // dp_15 below the top of the body by default; a compact card lowers it to dp_10.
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
                // The light starts hidden.
                this.lightWidget.setVisibility(View.GONE);
                // Keeps the light's left padding and zeroes its other three sides.
                this.lightWidget.setPadding(this.lightWidget.getPaddingLeft(), 0, 0, 0);
                // The listener receives compact and the same params, and decides when the hidden
                // light is shown.
                this.lightWidget.setListener(new LightSwitchListener(this, compact, params));
                this.lightWidget.setOnClickListener(new GreenLightClickListener(this, context));
                this.lightWidget.setOnLongClickListener(new LightDistanceLongClickListener(this));
                // The light is drawn at 80 % of its size on both axes.
                this.lightWidget.setScaleX(0.8f);
                this.lightWidget.setScaleY(0.8f);
                this.bodyLayout.addView(this.lightWidget);
                // Posted again so that it runs after the light has been added to the body.
                post(new MultiTaskRunnable(2, this, context));
            }
        });
        TravelTracker.getInstance(this.activity).showingMap = true;
        TravelTracker.getInstance(this.activity).ensureGeocoder();
        refreshTheme();
        // When no IndexActivity instance exists, the card is not added to any list. When one
        // exists, its widgets list is created on first use.
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            if (activity.widgets == null) {
                activity.widgets = new ArrayList<>();
            }
            IndexActivity.instance.widgets.add(this);
        }
    }

    /**
     * A tap hides the light for a while; the listener shows it again.
     */
    public final void hideTrafficLight() {
        // lightWidget stays null when "switch_light" is not "1", and also until the post in the
        // constructor has run.
        if (this.lightWidget != null) {
            this.lightWidget.setVisibility(View.GONE);
        }
    }

    /**
     * The light is switched off in the widget menu: it stays hidden.
     */
    public final void hideLight() {
        hideTrafficLight();
        // Taking the margin back to 0 moves the speed up into the room the light used to need.
        setSpeedMargin(0);
    }

    /**
     * The widget menu: light on or off, background, default page and car picture. Float widgets
     * hide while it shows.
     */
    public final void showMenu() {
        // The first item's label depends on the stored setting: with "0" it offers to show the
        // light, and with any other value it offers to hide it.
        String light = CacheManager.getStringOrDefault("car_model_widget_show_light", "1").equals("0") ? "显示红绿灯" : "隐藏红绿灯";
        String[] items = {light, "修改插件背景色", "默认显示卡片(行程/音乐)", "更换汽车模型图标"};
        // Marked before the dialog opens; the float widgets are hidden while it shows.
        App.getInstance().dialogShowing = true;
        AppHelper.hideFloatWidgets();
        DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(this.activity, items, new WidgetSettingsDialogListener(this, items, 0))).show();
    }

    /** A long press on the road opens the menu, except while the page moves its widgets. */
    public final void handleLongClick() {
        if (!this.editMode) {
            showMenu();
        }
    }

    /** A low card (dp_54 or less) shows only the speed. */
    public final void applyCompactLayout() {
        // Only these four views are hidden, so the speed and the page container stay. Nothing in
        // this class makes them visible again.
        this.carImageView.setVisibility(View.GONE);
        this.roadLaneView.setVisibility(View.GONE);
        this.timeView.setVisibility(View.GONE);
        this.distanceView.setVisibility(View.GONE);
    }

    /**
     * Applies the settings: the music-cover background ("car_model_widget_bg_model", default
     * "music") and whether the light is wanted ("car_model_widget_show_light").
     */
    public final void updateLayout() {
        // Any value other than "music" hides the cover background; with nothing stored, "music" is
        // assumed.
        boolean musicBg = CacheManager.getStringOrDefault("car_model_widget_bg_model", "music").equals("music");
        this.musicBgView.setVisibility(musicBg ? View.VISIBLE : View.GONE);
        if (musicBg) {
            this.musicBgView.refreshColor();
        }
        // Only "0" hides the light. Other values leave it as it is, so this method never shows it
        // again.
        if (CacheManager.getStringOrDefault("car_model_widget_show_light", "1").equals("0")) {
            hideLight();
        }
    }

    @Override
    public final void refresh() {
        updateLayout();
        // The light exists only after the constructor's post has built it; until then, only the
        // layout settings are applied.
        if (this.lightWidget != null) {
            this.lightWidget.setFromPage(this.fromPage);
            this.lightWidget.refresh();
        }
    }

    /** The auto carousel turns the page every 10 s. */
    public final void scheduleAutoPage() {
        this.handler.removeCallbacks(this.timerTask);
        if (this.isAutoPage) {
            // For example, a page change that happens 7 s after the last turn restarts the full
            // 10000 ms wait.
            this.handler.postDelayed(this.timerTask, 10000L);
        }
    }

    /** The first values shown are the tracker's, before its next fix. */
    public final void showTrackerValues() {
        TravelTracker tracker = TravelTracker.getInstance(this.activity);
        // The speed is 0 because no fix has arrived yet; the tracker's distance is widened to
        // float and boxed.
        updateSpeed(0.0f, (float) tracker.totalDistance, tracker.startTime);
    }

    /**
     * Shows the speed (km/h), the trip distance (given in metres, shown in km) and the trip time
     * since startTime (milliseconds; 0 or null before the trip starts).
     */
    public final void updateSpeed(float currentSpeed, Float totalDistance, Long startTime) {
        this.speedValue = currentSpeed;
        // Rounded to the nearest whole number: 37.6 shows as "38" and 37.4 as "37".
        this.speedView.setText(String.valueOf(Math.round(currentSpeed)));
        float km = totalDistance == null ? 0.0f : totalDistance.floatValue() / 1000.0f;
        // For example, 12345 m becomes 12.345 km and shows as "12.3"; the default locale decides
        // the decimal sign.
        this.distanceView.setText(String.format("%.1f", km));
        long minutes = 0L;
        if (startTime != null && startTime.longValue() > 0L) {
            // Integer division drops the seconds, and the max keeps a clock that has been set back
            // at 0. For example, 7,530,000 ms gives 125 minutes.
            minutes = Math.max(0L, (System.currentTimeMillis() - startTime.longValue()) / 60000L);
        }
        // 125 minutes shows as "02:05"; hours do not wrap, so 1500 minutes shows as "25:00".
        this.timeView.setText(String.format("%02d:%02d", minutes / 60L, minutes % 60L));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The carousel resumes after the card comes back to the window.
        scheduleAutoPage();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending turn so that the handler no longer holds this view once it is off
        // screen.
        this.handler.removeCallbacks(this.timerTask);
    }
    @Override
    public final void refreshTheme() {
        // blurView is null when the layout lacks a ShapeBlurWidget.
        if (this.blurView != null) {
            this.blurView.changeTheme();
        }
    }
    /** The page container turned to page; the carousel waits its full time again. */
    public void setCurrentPage(int page) {
        this.pageIndex = page;
        scheduleAutoPage();
    }

    @Override
    public void setFromPage(String str) {
        // The page name also goes to the blur background and to the light, if they exist.
        super.setFromPage(str);
        if (this.blurView != null) {
            this.blurView.setFrompage(str);
        }
        if (this.lightWidget != null) {
            this.lightWidget.setFromPage(str);
        }
    }
    public native void setNaviViewHeight(int height);
    public native void setParentFragmentName(String str);
    public native void setSpeedInfo1(float speed);
}
