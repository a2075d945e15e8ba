package com.calnotor.auto.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.CacheManager;
import app.core.SolarTimeUtils;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Status bar at the top of the home screen: time and date, refreshed every minute. Time bars
 * elsewhere (navigation/TimeBarView) register their views in the lists so that the status bar
 * keeps them in step.
 */
public final class StatusBar extends ConstraintLayout {
    public static final int DEFAULT_MODE = 0;

    public Activity activity;
    public TextView timeText;
    public TextView dateText;
    public ArrayList<View> batteryList = new ArrayList<>();
    public ArrayList<View> bluetoothList = new ArrayList<>();
    public ArrayList<View> wifiList = new ArrayList<>();
    public ArrayList<View> volumeList = new ArrayList<>();
    public ArrayList<View> networkList = new ArrayList<>();
    public ArrayList<View> iconList = new ArrayList<>();

    /** The sun's day (false) or night (true) at the last tick, null before the first. */
    private Boolean sunNight;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refreshTime();
            // 日出日落 and the modes that add the sun to another source: the time crossing sunrise
            // or sunset turns the home to day or night.
            boolean night = SolarTimeUtils.isNight();
            if (sunNight != null && sunNight != night && Arrays.asList("date", "amapnight", "screenlight", "date_hand", "harman").contains(CacheManager.getValue("theme_type", "amap"))) {
                IndexActivity.setCarMode(night);
            }
            sunNight = night;
            postDelayed(this, 60000L - System.currentTimeMillis() % 60000L);
        }
    };

    public StatusBar(Activity activity) {
        super(activity, null);
        this.activity = activity;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.widget_status_bar, this, false);
        addView(rootView);
        timeText = findViewById(R.id.status_bar_time);
        dateText = findViewById(R.id.status_bar_date);
        refreshTime();
        refreshBackground();
        setOnLongClickListener(new StatusBarClickHandler(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /** Writes the date and time in the chosen pattern ("statusbar_date_style", "-1" none) and the weekday. */
    public final void refreshTime() {
        Date now = new Date();
        String pattern = CacheManager.getValue("statusbar_date_style", "yyyy-MM-dd HH:mm");
        timeText.setVisibility(pattern.equals("-1") ? View.GONE : View.VISIBLE);
        timeText.setText(pattern.equals("-1") ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(now));
        dateText.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
    }

    /** The bar's background, hidden while "new_home_statusbar_hide_bg" is "1". */
    public final void refreshBackground() {
        if (CacheManager.getValue("new_home_statusbar_hide_bg", "0").equals("1")) {
            setBackground(null);
        } else {
            setBackgroundResource(R.drawable.radius_bg_0);
        }
    }

    public final void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
