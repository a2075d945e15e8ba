package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The context must be an Activity, or the cast throws ClassCastException. Unlike the other widgets
 * here, the constructor inflates nothing itself and only calls z() after super.
 */
public final class WeekWidget extends BaseWidget {
    public Activity activity;
    public TextView titleView;
    public ShapeBlurWidget blurView;
    public TextView subtitleView;
    public TextView detailView;
    public ConstraintLayout widgetLayout;

    public WeekWidget(Context context) {
        super(context, null);
        this.activity = (Activity) context;
        z();
    }

    public static native String getWeek();
    public final native void A();
    public final native void B();
    public final native void C();
    @Override
    public final native void q();
    @Override
    public native void setClickListener(BaseWidget.BaseWidgetListener baseWidgetListener);
    @Override
    public native void setFromPage(String str);
    public final native void z();
}
