/*
 * A home-screen card that shows the clock, date, weekday, city and weather, using one of five
 * layouts picked by widget type. The weather text comes from WeatherLocationManager's cachedJson,
 * and the city line depends on "show_city_type". When "switch_light" is "1" and the constructor
 * allows it, a traffic light covering the whole card is added, and hideRedLight hands the card
 * back to the weather views. A WeatherReceiver keeps the card current on minute ticks, location
 * changes and theme changes. It is registered in the constructor, dropped on detach and registered
 * again on the next attach. The selection dialogs store their choice in CacheManager first, then
 * redraw the affected line.
 */
package com.calnotor.auto.widget;

import android.view.ViewGroup;
import java.util.Locale;
import java.util.Date;
import java.util.Calendar;
import java.text.SimpleDateFormat;
import android.widget.Toast;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.WeatherLocationManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import app.ui.WeatherClickListener;
import app.ui.WeatherRedLightClickListener;
import app.ui.WeatherWidgetLongClickListener;

import app.callbacks.CallbackClickListener;
import app.callbacks.ThemeLongClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherWidget extends AppWidgetView {
    public static final int DEFAULT_FLAG;
    public TextView timeView;
    public TextView dateView;
    public TextView weekView;
    public TextView weatherView;
    public ImageView weatherIcon;
    public TextView cityView;
    public TextView temperatureView;
    public TextView tipView;
    public ImageView refreshButton;
    public ConstraintLayout widgetLayout;
    public ShapeBlurWidget blurView;
    public WeatherReceiver receiver;
    /**
     * Set to the current time by onRefreshClick.
     */
    public Long lastRefreshTime;
    public boolean lightEnabled = false;
    public Activity activity;
    /**
     * The town last passed to showCity. After showCity runs it is never null, because null becomes
     * "".
     */
    public String cityName = "";
    /**
     * Picks the layout, and forms the end of the per-type light distance key.
     */
    public String widgetType = "weather_widget";
    public TrafficLightWidget lightView;
    public View contentView;
    /**
     * True when the last showWeather found either a condition or a temperature.
     */
    public boolean weatherLoaded;
    /**
     * Set to "" by the constructor; it sits between the key's prefix and the widget type.
     */
    public String naviPrefix;
    /**
     * When a tap last hid the traffic light; it shows again 5 s later.
     */
    public long redLightHideTime = 0L;
    /**
     * The listener of the page that hosts the widget; the widget keeps its own WeatherWidgetListener
     * and passes long presses on to it.
     */
    public WidgetClickListener hostListener;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * The choice is stored first, so showCity, called with the current cityName, already sees the new
     * "show_city_type".
     */
    public static void onCityTypeSelected(WeatherWidget weatherWidget, SelectItem selectItem) {
        CacheManager.putValue("show_city_type", selectItem.code);
        weatherWidget.showCity(weatherWidget.cityName);
    }

    public static void onLightDistSelected(WeatherWidget weatherWidget, SelectItem selectItem) {
        // For example, with naviPrefix "" and type "weather_widget_info" the key is
        // "light_dist_navi_showweather_widget_info"; the distance row is redrawn straight away.
        CacheManager.putValue("light_dist_navi_show" + weatherWidget.naviPrefix + weatherWidget.widgetType, selectItem.code);
        weatherWidget.updateDistanceRow();
    }

    public static void loadWeatherIcon(WeatherWidget weatherWidget, String url) {
        // The ObjectKey signature ties the cached image to its URL, and DiskCacheStrategy.ALL
        // keeps both the source and the resized image on disk.
        Glide.with(weatherWidget.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).signature(new ObjectKey(url)).into(weatherWidget.weatherIcon);
    }

    public WeatherWidget(Context context, String str, boolean showLight) {
        super(context, null);
        int layoutType;
        this.naviPrefix = "";
        this.lastRefreshTime = 0L;
        this.weatherLoaded = false;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.widgetType = str;
        this.lightEnabled = showLight;
        // The static field holds whichever WeatherWidget was built last.
        IndexActivity.weatherWidget = this;
        switch (str) {
            case "weather_widget_bg":
                layoutType = 0;
                break;
            case "weather_widget_default":
                layoutType = 1;
                break;
            case "weather_widget_info_two":
                layoutType = 2;
                break;
            case "weather_widget_small":
                layoutType = 3;
                break;
            case "weather_widget_info":
                layoutType = 4;
                break;
            default:
                layoutType = -1;
                break;
        }
        if (layoutType == 0) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.widget_weather_bg, this, false);
        } else if (layoutType == 1) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.widget_weather_default, this, false);
        } else if (layoutType == 2) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.widget_weather_info_two, this, false);
        } else if (layoutType == 3) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.widget_weather_small, this, false);
        } else if (layoutType != 4) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.widget_weather, this, false);
        } else {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.widget_weather_info, this, false);
        }
        addView(this.contentView);
        // Some layouts lack some of these views, so the optional ones are null-checked wherever
        // they are used. cityView and widgetLayout are used without checks, so every layout must
        // provide them.
        this.blurView = (ShapeBlurWidget) findViewById(R.id.ShapeBlurWidget);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.dateView = (TextView) findViewById(R.id.tv_date);
        this.weekView = (TextView) findViewById(R.id.tv_week);
        this.weatherView = (TextView) findViewById(R.id.tv_weather);
        this.weatherIcon = (ImageView) findViewById(R.id.img_weather);
        this.cityView = (TextView) findViewById(R.id.txt_city);
        this.temperatureView = (TextView) findViewById(R.id.txt_wendu);
        this.tipView = (TextView) findViewById(R.id.tv_weather_tip);
        this.refreshButton = (ImageView) findViewById(R.id.img_refresh);
        this.widgetLayout = (ConstraintLayout) findViewById(R.id.constraint_widget_weather);
        if (this.timeView != null) {
            AppHelper.styleTextView(this.timeView);
        }
        if (this.dateView != null) {
            AppHelper.styleTextView(this.dateView);
        }
        if (this.temperatureView != null) {
            AppHelper.styleTextView(this.temperatureView);
        }
        // Both the global switch and the constructor's showLight flag must allow the light.
        if (CacheManager.getString2("switch_light").equals("1") && this.lightEnabled) {
            this.lightView = new TrafficLightWidget(context);
            // Constrained to all four sides of the card at full size, so the light covers the
            // weather content once it is shown.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftToLeft = this.widgetLayout.getId();
            params.topToTop = this.widgetLayout.getId();
            params.bottomToBottom = this.widgetLayout.getId();
            params.rightToRight = this.widgetLayout.getId();
            this.widgetType.equals("weather_widget_info_two");
            this.lightView.setLayoutParams(params);
            this.lightView.setUpdateLeft(false);
            // GONE, so the light starts hidden and takes no space.
            this.lightView.setVisibility(View.GONE);
            TrafficLightWidget trafficLightWidget = this.lightView;
            trafficLightWidget.setPadding(trafficLightWidget.getPaddingLeft(), 0, 0, 0);
            // The listener receives the same params object.
            this.lightView.setListener(new WeatherTrafficLightListener(this, params));
            this.lightView.setOnClickListener(new WeatherRedLightClickListener(this, context));
            this.lightView.setOnLongClickListener(new WeatherWidgetLongClickListener(this));
            this.widgetLayout.addView(this.lightView);
            post(new Runnable() {
                @Override
                public final void run() {
                    WeatherWidget weatherWidget = WeatherWidget.this;
                    // compact layout when the widget is too short
                    if (weatherWidget.getHeight() <= context.getResources().getDimensionPixelSize(R.dimen.dp_54)) {
                        weatherWidget.updateDistanceRow();
                        // Compact mode is skipped when blurView is missing or its subtitle is
                        // "new_home". updateLightPage() runs whatever the height.
                        if (weatherWidget.blurView != null && !weatherWidget.blurView.fromPage.equals("new_home")) {
                            weatherWidget.lightView.hideDetails();
                        }
                    }
                    weatherWidget.updateLightPage();
                }
            });
        }
        // Shows the clock at once. The weather part returns early while cachedJson is still null.
        showClockAndWeather();
        String string = CacheManager.getString2("LastLocationInfo");
        // Nothing is cached yet when this is empty, and showCity is not called at all.
        if (!string.equals("")) {
            // The cached string replaces the manager's cachedJson. This parse is not inside a try,
            // so the stored text must be valid JSON.
            WeatherLocationManager.getInstance().cachedJson = new Gson().fromJson(string, JsonObject.class);
            String string2 = CacheManager.getString2("LastWeatherLocationInfo");
            // Values of 10 characters or fewer count as no saved weather location, so the town
            // comes from cachedJson instead. A JSONException, such as a missing "town", skips showCity.
            if (string2.length() > 10) {
                try {
                    showCity(new JSONObject(string2).getString("town"));
                } catch (JSONException unused) {
                }
            } else {
                // With no saved weather location, the town comes from the cached location, or ""
                // when that has no "town" key.
                showCity(WeatherLocationManager.getInstance().cachedJson.has("town") ? WeatherLocationManager.getInstance().cachedJson.get("town").getAsString() : "");
            }
        }
        if (this.refreshButton != null) {
            this.refreshButton.setOnClickListener(new WeatherClickListener(this, context));
        }
        this.cityView.setOnClickListener(new CallbackClickListener(this, 1));
        this.cityView.setOnLongClickListener(new ThemeLongClickListener(this, 1));
        // Registering here leaves the receiver non-null, so the first onAttachedToWindow does not
        // register a second time.
        registerWeatherReceiver();
        setClickListenerTwo(new WeatherWidgetListener(this));
        // Posted so that the content has been measured. The default and bg layouts keep their
        // arrangement.
        this.contentView.post(new Runnable() {
            @Override
            public final void run() {
                WeatherWidget weatherWidget = WeatherWidget.this;
                if (weatherWidget.widgetType.equals("weather_widget_default") || weatherWidget.widgetType.equals("weather_widget_bg")) {
                    return;
                }
                try {
                    // This applies in portrait always, and in landscape only when the content is
                    // at least dp_90 tall and at most dp_180 wide.
                    if (!AppHelper.isLandscape(weatherWidget.activity) || (weatherWidget.contentView.getHeight() >= weatherWidget.getResources().getDimensionPixelSize(R.dimen.dp_90) && weatherWidget.contentView.getWidth() <= weatherWidget.getResources().getDimensionPixelSize(R.dimen.dp_180))) {
                        ConstraintSet constraints = new ConstraintSet();
                        constraints.clone(weatherWidget.widgetLayout);
                        if (weatherWidget.timeView != null) {
                            // In ConstraintSet, 1 is LEFT, 2 is RIGHT, 3 is TOP and 4 is BOTTOM.
                            // The city line therefore moves under the time and lines up with its
                            // left edge.
                            constraints.connect(R.id.txt_city, 1, R.id.tv_time, 1);
                            constraints.connect(R.id.txt_city, 3, R.id.tv_time, 4);
                        }
                        // The city line's right edge is tied to the weather icon's left edge, so
                        // the two do not overlap.
                        constraints.connect(R.id.txt_city, 2, R.id.img_weather, 1);
                        constraints.applyTo(weatherWidget.widgetLayout);
                    }
                } catch (Exception unused2) {
                }
            }
        });
    }

    /**
     * Gives "" for a null object, a missing key or a JSON null, so callers can test with
     * equals("").
     */
    public static String jsonString(JsonObject json, String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return "";
        }
        return json.get(key).getAsString();
    }

    /**
     * The light gives the card back to the weather.
     */
    public final void hideRedLight() {
        if (this.lightView != null) {
            this.lightView.setVisibility(View.GONE);
        }
        // The weather views come back as the light disappears; the blur background was never
        // hidden.
        setWeatherViewVisiable(View.VISIBLE);
    }

    /**
     * A long press on the city line: which name the line shows ("show_city_type").
     */
    public static void showCityTypeChooser(WeatherWidget weatherWidget) {
        java.util.ArrayList<SelectItem> options = new java.util.ArrayList<>();
        String current = CacheManager.getString2("show_city_type");
        // The codes match showCity: "" shows the town, "area" the district and "city" the city.
        AppHelper.addOption("", "显示街道", current, options);
        AppHelper.addOption("area", "显示区县", current, options);
        AppHelper.addOption("city", "显示城市", current, options);
        // IndexActivity.instance must exist when this runs, or the call throws
        // NullPointerException.
        app.dialog2.SelectDialog dialog = IndexActivity.instance.getSelectDialog();
        dialog.setOnChooseLis(new app.dialog2.SelectDialog.SelectListener() {
            @Override
            public void onItemSelected(SelectItem item) {
                onCityTypeSelected(weatherWidget, item);
            }
        });
        dialog.show("城市显示方式", options);
    }

    public static void onRefreshClick(WeatherWidget weatherWidget, Context context) {
        // The refresh button asks for the weather of the last place again, past the 15-minute window.
        weatherWidget.lastRefreshTime = System.currentTimeMillis();
        if (weatherWidget.refreshButton != null) {
            // rotationBy adds a full turn to the current angle over 600 ms, so repeated taps keep
            // turning the button.
            weatherWidget.refreshButton.animate().rotationBy(360.0F).setDuration(600L).start();
        }
        // The TRUE argument goes to the manager's refresh; the toast appears right away, whether
        // or not the request succeeds.
        WeatherLocationManager.getInstance().refresh(Boolean.TRUE);
        Toast.makeText(context, "正在刷新天气", Toast.LENGTH_SHORT).show();
    }

    /**
     * A tap on the city line asks for the weather again, as the refresh button does.
     */
    public final void refreshWeather() {
        onRefreshClick(this, this.activity);
    }

    public static native void F(AppInfo appInfo);

    public static String getWeek() {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, Wednesday is 4, which
        // gives index 3, "星期三".
        return weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A long press on the light offers to show ("1") or hide ("0") its distance row for this
     * widget type.
     */
    public static void startRedLightMode(WeatherWidget weatherWidget) {
        java.util.ArrayList<SelectItem> options = new java.util.ArrayList<>();
        // When this widget type has no stored choice, the global "switch_light_dist" value is used
        // as the default.
        String current = CacheManager.getStringOrDefault("light_dist_navi_show" + weatherWidget.naviPrefix + weatherWidget.widgetType, CacheManager.getString2("switch_light_dist"));
        AppHelper.addOption("1", "显示红绿灯距离", current, options);
        AppHelper.addOption("0", "隐藏红绿灯距离", current, options);
        app.dialog2.SelectDialog dialog = IndexActivity.instance.getSelectDialog();
        dialog.setOnChooseLis(new app.dialog2.SelectDialog.SelectListener() {
            @Override
            public void onItemSelected(SelectItem item) {
                onLightDistSelected(weatherWidget, item);
            }
        });
        dialog.show("红绿灯距离显示", options);
    }

    public final void showWeather() {
        // The weather of cachedJson (the server's get.weather reply): "weather" (condition),
        // "temperature", "tip" and "icon" (image url).
        JsonObject json = WeatherLocationManager.getInstance().cachedJson;
        if (json == null) {
            return;
        }
        String weather = jsonString(json, "weather");
        String temperature = jsonString(json, "temperature");
        String tip = jsonString(json, "tip");
        String icon = jsonString(json, "icon");
        if (this.weatherView != null) {
            this.weatherView.setText(weather);
        }
        if (this.temperatureView != null) {
            // The degree sign is added only to a non-empty value, so "23" shows as "23°" and a
            // missing value shows nothing.
            this.temperatureView.setText(temperature.equals("") ? "" : temperature + "°");
        }
        if (this.tipView != null) {
            this.tipView.setText(tip);
        }
        // No image is loaded when the layout has no icon, the reply has no URL, or the activity is
        // finishing.
        if (this.weatherIcon != null && !icon.equals("") && !this.activity.isFinishing()) {
            loadWeatherIcon(this, icon);
        }
        // An empty reply leaves weatherLoaded false.
        this.weatherLoaded = !weather.equals("") || !temperature.equals("");
    }

    public final void showClock() {
        // Clock: time, date and weekday.
        Date now = new Date();
        if (this.timeView != null) {
            this.timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        }
        if (this.dateView != null) {
            // The date line has no year; for example, "03月07日".
            this.dateView.setText(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(now));
        }
        if (this.weekView != null) {
            this.weekView.setText(getWeek());
        }
    }

    public final void updateDistanceRow() {
        // The light's distance row, per widget type ("light_dist_navi_show<prefix><type>", "1" shows).
        if (this.lightView == null) {
            return;
        }
        // The distance row belongs to the light's own layout; when it is absent, nothing changes.
        View distRow = this.lightView.findViewById(R.id.ll_dist_heng);
        if (distRow != null) {
            String show = CacheManager.getStringOrDefault("light_dist_navi_show" + this.naviPrefix + this.widgetType, CacheManager.getString2("switch_light_dist"));
            // Any stored value other than "1" hides the row.
            distRow.setVisibility(show.equals("1") ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateLightPage() {
        // The light follows the page of the card.
        if (this.lightView != null) {
            this.lightView.setFromPage(this.fromPage);
        }
    }

    public final void showClockAndWeather() {
        // The clock is shown first, so it still appears when showWeather returns early on a null
        // cachedJson.
        showClock();
        showWeather();
    }

    public final void showCity(String city) {
        // City line by "show_city_type": "city", "area" or (default) the town given.
        this.cityName = city == null ? "" : city;
        WeatherLocationManager manager = WeatherLocationManager.getInstance();
        String text;
        switch (CacheManager.getString2("show_city_type")) {
            case "city":
                text = manager.city;
                break;
            case "area":
                text = manager.area;
                break;
            default:
                text = this.cityName;
                break;
        }
        // For example, with "city" selected but manager.city empty or null, the town given is
        // shown instead.
        if (text == null || text.equals("")) {
            text = this.cityName;
        }
        this.cityView.setText(text);
        // The weather is redrawn as well, from the current cachedJson.
        showWeather();
    }

    private void registerWeatherReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("LocationChange");
        filter.addAction("RefreshLocationInfo");
        filter.addAction("recreate");
        filter.addAction("changetheme");
        // Each call replaces the field with a new receiver; this method is only called while
        // receiver is null.
        this.receiver = new WeatherReceiver();
        App.getInstance().addStickyReceiver(this.receiver, filter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has cleared receiver, the next attach registers again and catches up on
        // the clock and weather.
        if (this.receiver == null) {
            registerWeatherReceiver();
            showClockAndWeather();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.receiver != null) {
            try {
                // Unregistered through the App instance. Any failure, such as a receiver that is
                // not registered, is ignored, and the field is cleared in every case.
                App.getInstance().unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
            this.receiver = null;
        }
    }

    @Override
    public final void refreshTheme() {
        if (this.blurView != null) {
            this.blurView.changeTheme();
        }
        // The clock and weather are redrawn along with the theme.
        showClockAndWeather();
    }

    @Override
    public void setClickListener(WidgetClickListener baseWidgetListener) {
        this.hostListener = baseWidgetListener;
        // The base class always receives a WeatherWidgetListener, never the host's listener.
        super.setClickListener(new WeatherWidgetListener(this));
    }

    @Override
    public void setFromPage(String str) {
        super.setFromPage(str);
        if (this.blurView != null) {
            this.blurView.setFrompage(str);
        }
        // The light follows the new page through updateLightPage.
        updateLightPage();
    }

    public void setWeatherViewVisiable(int state) {
        // Everything of the card but the light (and its background).
        for (int i = 0; i < this.widgetLayout.getChildCount(); i++) {
            View child = this.widgetLayout.getChildAt(i);
            if (child != this.lightView && child != this.blurView) {
                child.setVisibility(state);
            }
        }
    }

    /**
     * The page shows the card again: clock and weather are brought up to date.
     */
    @Override
    public final void refresh() {
        showClockAndWeather();
    }

    /**
     * An inner class, so each receiver reaches the widget that created it.
     */
    public final class WeatherReceiver extends BroadcastReceiver {
        public WeatherReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            WeatherWidget widget = WeatherWidget.this;
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case "android.intent.action.TIME_TICK":
                    widget.showClock();
                    return;
                case "LocationChange": {
                    String town = intent.getStringExtra("location_town");
                    // The town is preferred. A missing or empty town falls back to the area extra,
                    // and showCity turns a null area into "".
                    widget.showCity(town == null || town.equals("") ? intent.getStringExtra("location_area") : town);
                    return;
                }
                case "RefreshLocationInfo": {
                    JsonObject json = WeatherLocationManager.getInstance().cachedJson;
                    // Uses the cached town when there is one; otherwise it redraws with the
                    // current cityName.
                    widget.showCity(json != null && json.has("town") ? json.get("town").getAsString() : widget.cityName);
                    return;
                }
                case "changetheme":
                // Both actions lead to refreshTheme, which restyles the blur background and
                // redraws the clock and weather.
                case "recreate":
                    widget.refreshTheme();
                    return;
                default:
            }
        }
    }
}
