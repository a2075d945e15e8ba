package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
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

/**
 * Tyre pressure card that shows four wheels. Settings are read from the cache once, at
 * construction, and data arrives through the ACTION_TPMS_DATA broadcast.
 */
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
     * These defaults equal the fallbacks the constructor passes to the cache, so an unset cache
     * leaves them unchanged.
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
    public String tireMode = "";
    public boolean showUnit = true;
    public String showTemperature = "1";
    public Long lastDataTime = 0L;
    public HashMap wheelDataMap = new HashMap<>();
    public ConstraintLayout bodyLayout;
    public ShapeBlurWidget blurView;
    public static final int DEFAULT_TIRE_FLAG;

    static {
        DEFAULT_TIRE_FLAG = 0;
    }

    public final native void refreshTireViews();
    private native void setTireData(Intent intentData);
    public final native void loadWheelData(String wheel);
    public final native void resetTireViews();
    @Override
    public native void setClickListener(AppWidgetView.WidgetClickListener listener);
    @Override
    public final native void onDetachedFromWindow();
    @Override
    public native void setFromPage(String cacheKey);
    public native void setNaviViewHeight(int height);

    /**
     * Static entry point to the private setTireData, so callers outside this class can push an
     * intent through.
     */
    public static void applyTireData(TirePressWidget tirePressWidget, Intent intent) {
        tirePressWidget.setTireData(intent);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public TirePressWidget(Context context, String tireMode) {
        super(context, null);
        Bitmap bitmap = null;
        this.tireMode = tireMode;
        activity = (Activity) context;
        previewMode = true;
        // The layout is inflated without attaching and then added as a child, so the findViewById
        // calls below resolve its ids.
        addView(LayoutInflater.from(context).inflate(com.calnotor.auto.uid.R.layout.widget_tire_press, this, false));
        pressureUnit = CacheManager.getStringOrDefault("tire_unit", "kPa");
        temperatureUnit = CacheManager.getStringOrDefault("tire_temperature_unit", "°C");
        // Integer.valueOf throws NumberFormatException on non-numeric stored text, and nothing
        // here catches it, so construction fails. The default covers only the case that
        // CacheManager itself fills in.
        minPressure = Integer.valueOf(CacheManager.getStringOrDefault("tire_min", "180"));
        maxPressure = Integer.valueOf(CacheManager.getStringOrDefault("tire_max", "300"));
        // The unit is shown only when the value is exactly "1", and the default "1" shows it.
        showUnit = CacheManager.getStringOrDefault("tire_show_unit", "1").equals("1");
        showTemperature = CacheManager.getStringOrDefault("tire_show_temperature", "1");
        // This read has no default, so sound stays off unless the stored value is exactly "1".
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
        // Only the labels and pressure values are styled. The unit views keep their layout
        // styling.
        AppHelper.styleTextView(frontLeftLabel);
        AppHelper.styleTextView(frontLeftPressure);
        AppHelper.styleTextView(frontRightLabel);
        AppHelper.styleTextView(frontRightPressure);
        AppHelper.styleTextView(rearLeftLabel);
        AppHelper.styleTextView(rearLeftPressure);
        AppHelper.styleTextView(rearRightLabel);
        AppHelper.styleTextView(rearRightPressure);
        // A posted Runnable waits until the view is attached and the message queue reaches it, so
        // it runs after this constructor returns.
        post(new GenericUpdateTask(3, this, context));
        String carIconPath = CacheManager.getString2("tire_car_icon");
        if (!carIconPath.equals("")) {
            try {
                // decodeFile returns null for a missing or undecodable file. The getByteCount call
                // then throws, and the catch keeps the default image.
                Bitmap decoded = BitmapFactory.decodeFile(carIconPath);
                // A bitmap of 103809024 bytes or more is left unused, bitmap stays null, and the
                // default image remains.
                if (decoded.getByteCount() < 103809024L) {
                    bitmap = decoded;
                }
                if (bitmap != null) {
                    ImageView view = carImage;
                    // carImage is null when the layout has no iv_car_mode view.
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
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
            layoutParams.leftToLeft = bodyLayout.getId();
            layoutParams.topToTop = bodyLayout.getId();
            layoutParams.bottomToBottom = bodyLayout.getId();
            layoutParams.rightToRight = bodyLayout.getId();
            lightSwitchView.setLayoutParams(layoutParams);
            lightSwitchView.setUpdateLeft(false);
            lightSwitchView.setVisibility(8);
            ViewGroup lightView = lightSwitchView;
            lightView.setPadding(lightView.getPaddingLeft(), 0, 0, 0);
            lightSwitchView.setListener(new TireLayoutListener(this, layoutParams));
            lightSwitchView.setOnClickListener(new NaviWidgetShowListener(this, context));
            lightSwitchView.setOnLongClickListener(new WidgetLongClickHandler(this, 2));
            bodyLayout.addView(lightSwitchView);
            post(new TaskRunnable(1, this, context));
        }
        setClickListenerTwo(new WidgetContextClickListener(context));
        // Each widget registers its own receiver, and the filter admits only ACTION_TPMS_DATA.
        tireReceiver = new TirePressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TPMS_DATA");
        App.getInstance().addReceiver(tireReceiver, filter);
        // The wheel data loads after the receiver is registered. Keys FL, FR, BL and BR line up
        // with the tv_fl, tv_fr, tv_bl and tv_br views.
        loadWheelData("FL");
        loadWheelData("FR");
        loadWheelData("BL");
        loadWheelData("BR");
    }

    public final class TirePressReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context context, Intent intent);
    }
}
