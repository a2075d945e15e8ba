package com.calnotor.auto.widget;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.core.MapNavigator;
import app.core.CacheManager;

import com.calnotor.auto.model.SelectItem;

/**
 * Navigation card. Its context must be an Activity.
 */
public class NaviWidget extends AppWidgetView {
    public static final int DEFAULT_VALUE;
    public Activity activity;
    public ConstraintLayout naviContainer;
    public LinearLayout naviLayout;
    public LinearLayout centerLayout;
    public LinearLayout rightLayout;
    public TrafficLightWidget naviButtonWidget;
    public ShapeBlurWidget blurWidget;
    /**
     * Starts at -100 until a height is set.
     */
    public int heightValue = -100;
    public boolean fullScreen = false;
    public String fromPage = "";
    public Long mLastClickTime = 0L;
    /**
     * When a tap last hid the traffic light; it shows again 5 s later.
     */
    public Long lastParkTime = 0L;

    static {
        DEFAULT_VALUE = 0;
    }

    public NaviWidget(Context context) {
        super(context, null);
        activity = (Activity) context;
        H(context);
    }

    public NaviWidget(FragmentActivity fragmentActivity, boolean fullScreen) {
        super(fragmentActivity, null);
        activity = fragmentActivity;
        // fullScreen is set before H runs, so H sees the requested mode.
        this.fullScreen = fullScreen;
        H(fragmentActivity);
    }

    public static void goHome() {
        MapNavigator.getInstance().navigateToHome();
    }

    public static void goCompany() {
        MapNavigator.getInstance().navigateToCompany();
    }

    /**
     * A collapsed height refreshes the content. I() runs for every height.
     */
    public static void adjustLayout(NaviWidget widget, Context context) {
        // A collapsed (low) widget refreshes its content
        if (widget.getHeight() <= context.getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_54)) {
            widget.G();
            ShapeBlurWidget blur = widget.blurWidget;
            // With no blur widget, the traffic-light layout is never updated. Otherwise it is
            // skipped only on the "new_home" page, and naviButtonWidget must be non-null.
            if (blur != null && !blur.fromPage.equals("new_home")) {
                widget.naviButtonWidget.hideDetails();
            }
        }
        widget.I();
    }

    public static void stopNavigation() {
        MapNavigator.getInstance().stopNavi();
    }

    public static void onLightItemSelected(NaviWidget widget, SelectItem item) {
        // The key is scoped per page. For example, fromPage "home" stores under
        // "light_dist_navi_showhome", and an empty page uses the bare key.
        CacheManager.putValue("light_dist_navi_show" + widget.fromPage, item.code);
        // G() runs after the choice is stored, so it can read the new value.
        widget.G();
    }

    public final void hideTrafficLight() {
        if (this.naviButtonWidget != null) {
            this.naviButtonWidget.setVisibility(View.GONE);
        }
    }

    public static native void handleLongPress(NaviWidget p0);

    public final native void F();

    public final native void G();

    public final native void H(Context p0);

    public final native void I();

    @Override
    public final native void onDetachedFromWindow();

    @Override
    public native void setFromPage(String p0);

    public native void setNaviViewHeight(int p0);
}
