/*
 * A date card showing the time, the full date and the weekday. Its text size and alignment come
 * from CacheManager settings. buildViews inflates and fills the layout, both at construction and
 * again on each refresh after removeAllViews. A TimeTickReceiver is registered on the host
 * Activity, at most one at a time. It redraws the clock on each minute tick and on time or date
 * changes, and is unregistered when the widget leaves the window.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.uid.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The context must be an Activity, or the cast throws ClassCastException. Unlike the other widgets
 * here, the constructor inflates nothing itself and only calls buildViews() after super.
 */
public final class WeekWidget extends AppWidgetView {
    public Activity hostActivity;
    public TextView titleView;
    public ShapeBlurWidget blurView;
    public TextView subtitleView;
    public TextView detailView;
    public ConstraintLayout widgetLayout;

    public WeekWidget(Context context) {
        super(context, null);
        this.hostActivity = (Activity) context;
        buildViews();
    }

    /**
     * Null while no receiver is registered; registerTimeTick tests it to avoid registering twice.
     */
    public TimeTickReceiver receiver;

    /**
     * The day of the week in Chinese ("星期一").
     */
    public static String getWeek() {
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes this array; for example,
        // Saturday (7) gives "星期六".
        return names[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Shows the current time, date and day of the week.
     */
    public final void showClock() {
        Date now = new Date();
        if (this.titleView != null) {
            this.titleView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        }
        if (this.subtitleView != null) {
            // Unlike WeatherWidget's date, this one includes the year.
            this.subtitleView.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(now));
        }
        if (this.detailView != null) {
            this.detailView.setText(getWeek());
        }
    }

    /**
     * Text size from widget_datetime_scale (percent, default 100) and alignment from
     * home_date_widget_align, or home_date_widget_align_su in portrait (default center).
     */
    public final void applyScaleAndAlign() {
        float scale = 1.0F;
        try {
            // A percentage such as "150" gives a scale of 1.5. A value that is not a whole number
            // leaves the scale at 1.0.
            scale = Integer.parseInt(CacheManager.getValue("widget_datetime_scale", "100")) / 100.0F;
        } catch (NumberFormatException e) {
        }
        // scaledDensity includes the user's font scale. At scale 1.5 the time is 84 sp and the
        // other two lines are 27 sp, converted to pixels here.
        float density = getResources().getDisplayMetrics().scaledDensity;
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 56.0F * density * scale);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.0F * density * scale);
        this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.0F * density * scale);
        String align = CacheManager.getValue("home_date_widget_align", "");
        // In landscape the default is "". In portrait the _su key is used, with "center" as its
        // default.
        if (!AppHelper.isLandscape(this.hostActivity)) {
            align = CacheManager.getValue("home_date_widget_align_su", "center");
        }
        // Only "left" aligns to the start; every other value, including "" and "right", centres
        // the text.
        int gravity = align.equals("left") ? Gravity.START : Gravity.CENTER_HORIZONTAL;
        this.titleView.setGravity(gravity);
        this.subtitleView.setGravity(gravity);
        this.detailView.setGravity(gravity);
    }

    /**
     * Registers for the minute tick once; the receiver goes when the widget leaves the window.
     */
    public final void registerTimeTick() {
        if (this.receiver == null) {
            this.receiver = new TimeTickReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            // The receiver is registered on the host Activity, so onDetachedFromWindow must
            // unregister it on the same Activity.
            this.hostActivity.registerReceiver(this.receiver, filter);
        }
    }

    /**
     * Builds the widget again, for a new scale or theme.
     */
    @Override
    public final void refresh() {
        // The receiver survives a rebuild; the registerTimeTick call in buildViews finds it
        // already set and adds no second one.
        removeAllViews();
        buildViews();
    }

    @Override
    public void setClickListener(AppWidgetView.WidgetClickListener baseWidgetListener) {
        // Stores the listener without calling the base method.
        this.clickListener = baseWidgetListener;
    }

    @Override
    public void setFromPage(String str) {
        this.fromPage = str;
        if (this.blurView != null) {
            this.blurView.setFrompage(str);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after an earlier detach, and brings the clock up to date.
        registerTimeTick();
        showClock();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.receiver != null) {
            try {
                this.hostActivity.unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException e) {
            }
            this.receiver = null;
        }
    }

    /**
     * Inflates the layout, finds its views and shows the date. Its clicks go to a
     * WeekWidgetListener.
     */
    public final void buildViews() {
        addView(LayoutInflater.from(this.hostActivity).inflate(R.layout.widget_week, this, false));
        this.widgetLayout = (ConstraintLayout) findViewById(R.id.constraint_widget_week);
        this.blurView = (ShapeBlurWidget) findViewById(R.id.ShapeBlurWidget);
        // The base class's blurWidget points at the same new blur view.
        this.blurWidget = this.blurView;
        this.titleView = (TextView) findViewById(R.id.tv_time);
        this.subtitleView = (TextView) findViewById(R.id.tv_date);
        this.detailView = (TextView) findViewById(R.id.tv_week);
        AppHelper.styleTextView(this.titleView);
        AppHelper.styleTextView(this.subtitleView);
        AppHelper.styleTextView(this.detailView);
        applyScaleAndAlign();
        showClock();
        registerTimeTick();
        setClickListenerTwo(new WeekWidgetListener(this));
        // Passes the stored page name to the new blur view after a rebuild.
        setFromPage(this.fromPage);
    }

    public final class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Every registered action (minute tick, time change, date change) only redraws the
            // clock.
            showClock();
        }
    }
}
