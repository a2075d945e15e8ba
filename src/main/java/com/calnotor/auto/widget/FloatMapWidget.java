package com.calnotor.auto.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.core.CacheManager;

import app.dialog2.CallbackAdapter;
import app.dialog2.ControlClickListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import java.util.List;

/**
 * Floating map card. Its setup depends on whether a target is bound under a key suffixed with
 * mapName.
 */
public final class FloatMapWidget extends AppWidgetView {
    public static final int INITIAL_VALUE;
    public String mapName = "";
    public String boundPackage = "";
    public String boundActivity = "";
    public String boundLabel = "";
    public String boundIcon = "";
    public boolean showing = false;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean fullScreen = false;
    public boolean hasCutout = false;
    public int statusHeight = 0;
    public int cornerRadius = 5;
    public Context viewContext;
    public Activity activity;
    public View contentView;
    public ShapeBlurWidget bgWidget;
    public LinearLayout mBtnAdd;
    public CardView cardView;
    public ImageView mapView;

    static {
        INITIAL_VALUE = 0;
    }

    @SuppressLint("WrongViewCast")
    public FloatMapWidget(Context mContext, String mapName) {
        super(mContext, null, 0);
        viewContext = mContext;
        // The context must be an Activity; anything else throws ClassCastException here.
        activity = (Activity) mContext;
        this.mapName = mapName;
        LayoutInflater inflt = LayoutInflater.from(mContext);
        // Inflated without attaching so the layout params come from this parent, then added
        // explicitly.
        contentView = inflt.inflate(R.layout.widget_float_map, this, false);
        addView(contentView);
        bgWidget = findViewById(R.id.bg);
        mBtnAdd = findViewById(R.id.ll_main_add);
        cardView = findViewById(R.id.rl_floatview);
        mapView = findViewById(R.id.map_float_bg);
        // Each mapName has its own key. An empty result is treated as nothing bound yet.
        String mapData = CacheManager.getString2("binding_map_two_app_packname" + this.mapName);

        // INVISIBLE rather than GONE keeps the button's space in the layout when a target is
        // bound.
        mBtnAdd.setVisibility(View.INVISIBLE);
        if (mapData.equals("")) {
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnAdd.setOnClickListener(new ControlClickListener(this, 4));
        } else {
            C();
            setClickListenerTwo(new FloatMapClickListener(this));
        }

        boolean flag = false;
        // DisplayCutout exists only from API 28. Any failure, including a null
        // IndexActivity.instance, is caught and leaves hasCutout false. A decor view without root
        // insets also leaves it false.
        if (Build.VERSION.SDK_INT >= 28) {
            try {

                //获取全面屏刘海遮挡区域的详细信息
                Activity m = IndexActivity.instance;
                WindowInsets displayCutout = m.getWindow().getDecorView().getRootWindowInsets();
                if (displayCutout != null) {
                    DisplayCutout localDisplayCutout = displayCutout.getDisplayCutout();
                    if (localDisplayCutout != null) {
                        List<Rect> boundingRects = localDisplayCutout.getBoundingRects();
                        if (boundingRects != null && boundingRects.size() > 0) {
                            flag = true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        hasCutout = flag;
        // Default radius. For example, a dp_5 of 10 px gives 10 / 2 + 2 = 7.
        cornerRadius = (getResources().getDimensionPixelSize(R.dimen.dp_5) / 2) + 2;
        String cardViewRadius = CacheManager.getString2("card_view_radius");
        // The stored value must be a decimal integer, or Integer.valueOf throws out of the
        // constructor. Zero or negative gives 0. Otherwise "20" gives 20 / 2 = 10, then 10 / 1.68
        // ≈ 5.95, truncated to 5, plus 1 = 6.
        if (!cardViewRadius.equals("")) {
            if (Integer.valueOf(cardViewRadius) <= 0) {
                cornerRadius = 0;
            } else {
                cornerRadius = (int) (Integer.valueOf(cardViewRadius) / 2 / 1.68) + 1;
                if (cornerRadius <= 0) {
                    cornerRadius = 0;
                }
            }
        }
        // Null when the inflated layout has no R.id.bg.
        if (bgWidget != null) {
            bgWidget.setChangeThemeListen(new CallbackAdapter(13, this));
        }
    }

    private native int getStatusHeight();

    public static native void z(FloatMapWidget widget);

    public final native void A();

    public final native void B();

    public final native void C();

    public final native void D(String value, boolean flag);

    public final native void E();

    public final native void F();

    public final native void G();

    @Override
    public native String getCurrentAppName();

    public native String getFloat_widget_name();

    @Override
    public final native void p();

    @Override
    public final native void q();

    @Override
    public native void setClickListener(WidgetClickListener mClickListener);

    public static final class FloatMapRunnable implements Runnable {
        public final FloatMapWidget widget;

        public FloatMapRunnable(FloatMapWidget widget) {
            this.widget = widget;
        }

        @Override
        public final native void run();
    }
}
