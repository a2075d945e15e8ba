/*
 * Tyre-pressure card. Its receiver takes "ACTION_TPMS_DATA" broadcasts and stores each wheel's
 * pressure and temperature text in wheelDataMap. loadWheelData turns a stored reading into that
 * wheel's pressure, unit and temperature texts, and updates the error icon shared by all wheels.
 * The constructor reads units, limits and display switches from CacheManager; the units are read
 * again whenever the window regains focus. When the light switch is on, a TrafficLightWidget is
 * laid over the tyre layout and TireLayoutListener swaps the two. The receiver is registered in
 * the constructor, dropped on detach and registered again on the next attach.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppHelper;
import app.core.CacheManager;
import app.callbacks.TaskRunnable;
import app.ui.GenericUpdateTask;
import app.ui.NaviWidgetShowListener;
import app.ui.WidgetLongClickHandler;

import com.calnotor.auto.application.App;

import java.util.HashMap;

public final class TirePressWidget extends AppWidgetView {
    public int lowPressureLimit = -100;
    public boolean previewMode = false;
    public boolean soundEnabled = false;
    public TirePressReceiver tireReceiver;
    public Activity activity;
    public ImageView errorIcon;
    public ConstraintLayout tireLayout;
    public String pressureUnit = "kPa";
    public String temperatureUnit = "°C";
    /**
     * Pressure limits in kPa, from tire_min and tire_max. A reading below minPressure or above
     * maxPressure is a warning.
     */
    public int minPressure = 180;
    public int maxPressure = 300;
    public TextView frontLeftLabel;
    public TextView frontLeftUnit;
    public TextView frontLeftPressure;
    public TextView frontRightLabel;
    public TextView frontRightUnit;
    public TextView frontRightPressure;
    public TextView rearLeftLabel;
    public TextView rearLeftUnit;
    public TextView rearLeftPressure;
    public TextView rearRightLabel;
    public TextView rearRightUnit;
    public TextView rearRightPressure;
    public ImageView carImage;
    public TrafficLightWidget lightSwitchView;
    /**
     * Suffix of the light_dist_navi_show key that resetTireViews reads.
     */
    public String tireMode = "";
    public boolean showUnit = true;
    /**
     * Temperatures are shown only when this is "1".
     */
    public String showTemperature = "1";
    /**
     * TireLayoutListener shows the light only when more than 5000 ms have passed since this time.
     */
    public Long lastDataTime = 0L;
    /**
     * Maps a position string to a two-element array {pressure, temperature}, both kept as raw
     * text; the last reading for a position wins.
     */
    public HashMap wheelDataMap = new HashMap<>();
    public ConstraintLayout bodyLayout;
    public ShapeBlurWidget blurView;
    public static final int DEFAULT_TIRE_FLAG;

    static {
        DEFAULT_TIRE_FLAG = 0;
    }

    /**
     * A low card (see TaskRunnable) keeps the pressures only: the temperature rows go.
     */
    public final void refreshTireViews() {
        // These label views are the ones loadWheelData fills with temperatures.
        TextView[] labels = {frontLeftLabel, frontRightLabel, rearLeftLabel, rearRightLabel};
        for (TextView label : labels) {
            if (label != null) {
                label.setVisibility(GONE);
            }
        }
    }
    /**
     * One ACTION_TPMS_DATA reading: position (FL, FR, BL, BR), pressure in kPa and temperature
     * in °C as text (the temperature may be empty).
     */
    private void setTireData(Intent intentData) {
        String position = intentData.getStringExtra("position");
        // A broadcast without a position is dropped. Any other position is stored; loadWheelData
        // ignores unknown ones except in its error check.
        if (position == null) {
            return;
        }
        // The texts are kept as sent and parsed only when shown, so a bad value later shows "--"
        // instead of failing here.
        String[] reading = {intentData.getStringExtra("pressure"), intentData.getStringExtra("temperature")};
        wheelDataMap.put(position, reading);
        loadWheelData(position);
    }
    /**
     * Shows the last reading of one wheel in the unit the tyre settings chose, in the warning
     * colour past tire_min/tire_max, and the error icon while any wheel is out of range.
     */
    public final void loadWheelData(String wheel) {
        TextView pressureView;
        TextView unitView;
        TextView temperatureView;
        // Each known position picks its three views; an unknown position returns before anything
        // changes.
        switch (wheel) {
            case "FL":
                pressureView = frontLeftPressure;
                unitView = frontLeftUnit;
                temperatureView = frontLeftLabel;
                break;
            case "FR":
                pressureView = frontRightPressure;
                unitView = frontRightUnit;
                temperatureView = frontRightLabel;
                break;
            case "BL":
                pressureView = rearLeftPressure;
                unitView = rearLeftUnit;
                temperatureView = rearLeftLabel;
                break;
            case "BR":
                pressureView = rearRightPressure;
                unitView = rearRightUnit;
                temperatureView = rearRightLabel;
                break;
            default:
                return;
        }
        String[] reading = (String[]) wheelDataMap.get(wheel);
        // -1 and NaN mean no reading: a missing or unparsable pressure shows "--", and a missing
        // temperature shows nothing.
        float kpa = -1.0F;
        float celsius = Float.NaN;
        if (reading != null) {
            try {
                kpa = Float.parseFloat(reading[0]);
            } catch (Exception e) {
                kpa = -1.0F;
            }
            try {
                celsius = Float.parseFloat(reading[1]);
            } catch (Exception e) {
                celsius = Float.NaN;
            }
        }
        if (pressureView != null) {
            // Example for 250 kPa: "Bar" shows 2.5, "Psi" shows 36 (250 × 0.145038 = 36.26), and
            // any other unit shows 250.
            if (kpa <= 0.0F) {
                pressureView.setText("--");
            } else if (pressureUnit.equals("Bar")) {
                pressureView.setText(String.format(java.util.Locale.US, "%.1f", kpa / 100.0F));
            } else if (pressureUnit.equals("Psi")) {
                pressureView.setText(String.valueOf(Math.round(kpa * 0.145038F)));
            } else {
                pressureView.setText(String.valueOf(Math.round(kpa)));
            }
            // Example with limits 180 and 300: 170 or 310 kPa turns the text to the warning
            // colour. No reading (kpa ≤ 0) never warns.
            boolean warning = kpa > 0.0F && (kpa < minPressure || kpa > maxPressure);
            pressureView.setTextColor(warning ? android.graphics.Color.parseColor("#f64112") : android.graphics.Color.WHITE);
        }
        if (unitView != null) {
            unitView.setText(pressureUnit);
            unitView.setVisibility(showUnit ? VISIBLE : GONE);
        }
        if (temperatureView != null) {
            // Example: 20 °C shows "68°F" when the unit is °F (20 × 9 / 5 + 32 = 68), otherwise
            // "20°C".
            if (!showTemperature.equals("1") || Float.isNaN(celsius)) {
                temperatureView.setText("");
            } else if (temperatureUnit.equals("°F")) {
                temperatureView.setText(Math.round(celsius * 9.0F / 5.0F + 32.0F) + temperatureUnit);
            } else {
                temperatureView.setText(Math.round(celsius) + temperatureUnit);
            }
        }
        // The icon checks every stored wheel, not only the one just updated, so one wheel out of
        // range keeps it on while the others report.
        boolean anyWarning = false;
        for (Object value : wheelDataMap.values()) {
            try {
                float pressure = Float.parseFloat(((String[]) value)[0]);
                if (pressure > 0.0F && (pressure < minPressure || pressure > maxPressure)) {
                    anyWarning = true;
                }
            } catch (Exception e) {
            }
        }
        if (errorIcon != null) {
            // INVISIBLE keeps the icon's space, so the layout does not shift when it toggles.
            errorIcon.setVisibility(anyWarning ? VISIBLE : INVISIBLE);
        }
    }
    /**
     * Shows all four wheels again and the light's distance row as light_dist_navi_show<mode>
     * says ("hide" hides it).
     */
    public final void resetTireViews() {
        // Redraws all four wheels from the stored readings, so new units apply without waiting for
        // broadcasts.
        loadWheelData("FL");
        loadWheelData("FR");
        loadWheelData("BL");
        loadWheelData("BR");
        if (lightSwitchView != null) {
            android.view.View distRow = lightSwitchView.findViewById(com.calnotor.auto.uid.R.id.ll_dist_heng);
            if (distRow != null) {
                boolean hide = CacheManager.getString2("light_dist_navi_show" + tireMode).equals("hide");
                // The distance row shows only when switch_light_dist is "1" and this mode's key is
                // not "hide".
                distRow.setVisibility(!hide && CacheManager.getString2("switch_light_dist").equals("1") ? VISIBLE : GONE);
            }
        }
    }
    /**
     * The window focused again, as when the user is back on the home screen from the settings:
     * the units the tyre settings hold now.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Only the two units are read again here; limits and display switches keep their
            // constructor values.
            pressureUnit = CacheManager.getStringOrDefault("tire_unit", "kPa");
            temperatureUnit = CacheManager.getStringOrDefault("tire_temperature_unit", "°C");
            resetTireViews();
        }
    }
    @Override
    public void setClickListener(AppWidgetView.WidgetClickListener listener) {
        super.setClickListener(listener);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registers a receiver, so the null check keeps the first attach
        // from adding a second; after a detach, the next attach registers again.
        if (tireReceiver == null) {
            tireReceiver = new TirePressReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_TPMS_DATA");
            App.getInstance().addReceiver(tireReceiver, filter);
        }
    }
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tireReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered, hence the try.
            try {
                App.getInstance().unregisterReceiver(tireReceiver);
            } catch (Exception e) {
            }
            tireReceiver = null;
        }
    }
    @Override
    public void setFromPage(String cacheKey) {
        super.setFromPage(cacheKey);
        if (blurView != null) {
            blurView.setFrompage(cacheKey);
        }
        if (lightSwitchView != null) {
            lightSwitchView.setFromPage(cacheKey);
        }
    }
    public native void setNaviViewHeight(int height);

    /**
     * Static entry point to the private setTireData for code outside this class.
     */
    public static void applyTireData(TirePressWidget tirePressWidget, Intent intent) {
        tirePressWidget.setTireData(intent);
    }

    public TirePressWidget(Context context, String tireMode) {
        super(context, null);
        Bitmap bitmap = null;
        this.tireMode = tireMode;
        activity = (Activity) context;
        // previewMode is false here, so only switch_light decides whether the traffic light is
        // added.
        previewMode = false;
        addView(LayoutInflater.from(context).inflate(com.calnotor.auto.uid.R.layout.widget_tire_press, this, false));
        pressureUnit = CacheManager.getStringOrDefault("tire_unit", "kPa");
        temperatureUnit = CacheManager.getStringOrDefault("tire_temperature_unit", "°C");
        minPressure = Integer.valueOf(CacheManager.getStringOrDefault("tire_min", "180"));
        maxPressure = Integer.valueOf(CacheManager.getStringOrDefault("tire_max", "300"));
        showUnit = CacheManager.getStringOrDefault("tire_show_unit", "1").equals("1");
        showTemperature = CacheManager.getStringOrDefault("tire_show_temperature", "1");
        soundEnabled = CacheManager.getString2("tire_sound").equals("1");
        tireLayout = (ConstraintLayout) findViewById(com.calnotor.auto.uid.R.id.cl_tire_press);
        frontLeftLabel = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_fl);
        frontLeftUnit = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_fl_unit);
        frontLeftPressure = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_fl_p);
        frontRightLabel = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_fr);
        frontRightUnit = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_fr_unit);
        frontRightPressure = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_fr_p);
        rearLeftLabel = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_bl);
        rearLeftUnit = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_bl_unit);
        rearLeftPressure = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_bl_p);
        rearRightLabel = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_br);
        rearRightUnit = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_br_unit);
        rearRightPressure = (TextView) findViewById(com.calnotor.auto.uid.R.id.tv_br_p);
        carImage = (ImageView) findViewById(com.calnotor.auto.uid.R.id.iv_car_mode);
        errorIcon = (ImageView) findViewById(com.calnotor.auto.uid.R.id.iv_tire_error);
        AppHelper.styleTextView(frontLeftLabel);
        AppHelper.styleTextView(frontLeftPressure);
        AppHelper.styleTextView(frontRightLabel);
        AppHelper.styleTextView(frontRightPressure);
        AppHelper.styleTextView(rearLeftLabel);
        AppHelper.styleTextView(rearLeftPressure);
        AppHelper.styleTextView(rearRightLabel);
        AppHelper.styleTextView(rearRightPressure);
        // View.post queues the task until the view is attached, so it runs after this constructor.
        post(new GenericUpdateTask(3, this, context));
        String carIconPath = CacheManager.getString2("tire_car_icon");
        if (!carIconPath.equals("")) {
            try {
                Bitmap decoded = BitmapFactory.decodeFile(carIconPath);
                // decodeFile returns null for a file it cannot decode, so getByteCount throws into
                // the catch below. Only a bitmap under the byte limit is shown.
                if (decoded.getByteCount() < 103809024L) {
                    bitmap = decoded;
                }
                if (bitmap != null) {
                    ImageView view = carImage;
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                // an unreadable icon keeps the default car image
            }
        }
        bodyLayout = (ConstraintLayout) findViewById(com.calnotor.auto.uid.R.id.constraint_body);
        blurView = (ShapeBlurWidget) findViewById(com.calnotor.auto.uid.R.id.ShapeBlurWidget);
        if (CacheManager.getString2("switch_light").equals("1") && !previewMode) {
            lightSwitchView = new TrafficLightWidget(context);
            // MATCH_PARENT with all four edges tied to the body makes the light cover the same
            // area as the tyre layout. It starts GONE until TireLayoutListener shows it.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftToLeft = bodyLayout.getId();
            layoutParams.topToTop = bodyLayout.getId();
            layoutParams.bottomToBottom = bodyLayout.getId();
            layoutParams.rightToRight = bodyLayout.getId();
            lightSwitchView.setLayoutParams(layoutParams);
            lightSwitchView.setUpdateLeft(false);
            lightSwitchView.setVisibility(View.GONE);
            ViewGroup lightView = lightSwitchView;
            // The left padding is kept and the other three are set to zero.
            lightView.setPadding(lightView.getPaddingLeft(), 0, 0, 0);
            lightSwitchView.setListener(new TireLayoutListener(this, layoutParams));
            lightSwitchView.setOnClickListener(new NaviWidgetShowListener(this, context));
            lightSwitchView.setOnLongClickListener(new WidgetLongClickHandler(this, 2));
            bodyLayout.addView(lightSwitchView);
            post(new TaskRunnable(1, this, context));
        }
        // Taps open the tyre app bound under "bing_tire_app".
        setClickListenerTwo(new WidgetContextClickListener(context));
        tireReceiver = new TirePressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TPMS_DATA");
        App.getInstance().addReceiver(tireReceiver, filter);
        // First draw from the empty map: every pressure shows "--" and the error icon is hidden.
        loadWheelData("FL");
        loadWheelData("FR");
        loadWheelData("BL");
        loadWheelData("BR");
    }

    public final class TirePressReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("ACTION_TPMS_DATA".equals(intent.getAction())) {
                setTireData(intent);
            }
        }
    }
}
