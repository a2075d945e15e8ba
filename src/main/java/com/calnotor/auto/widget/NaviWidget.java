package com.calnotor.auto.widget;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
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
        buildCard(context);
    }

    public NaviWidget(FragmentActivity fragmentActivity, boolean fullScreen) {
        super(fragmentActivity, null);
        activity = fragmentActivity;
        // fullScreen is set before buildCard runs, so buildCard sees the requested mode.
        this.fullScreen = fullScreen;
        buildCard(fragmentActivity);
    }

    public static void goHome() {
        MapNavigator.getInstance().navigateToHome();
    }

    public static void goCompany() {
        MapNavigator.getInstance().navigateToCompany();
    }

    /**
     * A collapsed height refreshes the content. updateLightPage() runs for every height.
     */
    public static void adjustLayout(NaviWidget widget, Context context) {
        // A collapsed (low) widget refreshes its content
        if (widget.getHeight() <= context.getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_54)) {
            widget.updateDistanceRow();
            ShapeBlurWidget blur = widget.blurWidget;
            // With no blur widget, the traffic-light layout is never updated. Otherwise it is
            // skipped only on the "new_home" page, and naviButtonWidget must be non-null.
            if (blur != null && !blur.fromPage.equals("new_home")) {
                widget.naviButtonWidget.hideDetails();
            }
        }
        widget.updateLightPage();
    }

    public static void stopNavigation() {
        MapNavigator.getInstance().stopNavi();
    }

    public static void onLightItemSelected(NaviWidget widget, SelectItem item) {
        // The key is scoped per page. For example, fromPage "home" stores under
        // "light_dist_navi_showhome", and an empty page uses the bare key.
        CacheManager.putValue("light_dist_navi_show" + widget.fromPage, item.code);
        // updateDistanceRow() runs after the choice is stored, so it can read the new value.
        widget.updateDistanceRow();
    }

    public final void hideTrafficLight() {
        if (this.naviButtonWidget != null) {
            this.naviButtonWidget.setVisibility(View.GONE);
        }
    }

    /**
     * A long press on the light offers to show or hide its distance row on this page.
     */
    public static void handleLongPress(NaviWidget p0) {
        java.util.ArrayList options = new java.util.ArrayList<>();
        String current = CacheManager.getString2("light_dist_navi_show" + p0.fromPage);
        app.core.AppHelper.addOption("", "显示红绿灯距离", current, options);
        app.core.AppHelper.addOption("hide", "隐藏红绿灯距离", current, options);
        app.dialog2.SelectDialog dialog = com.calnotor.auto.activity.IndexActivity.instance.getSelectDialog();
        dialog.setOnChooseLis(new app.ui.SelectItemCallback(p0));
        dialog.show("红绿灯距离显示", options);
    }

    public final native void F();

    /**
     * The light's distance row as light_dist_navi_show<page> says ("hide" hides it).
     */
    public final void updateDistanceRow() {
        if (this.naviButtonWidget == null) {
            return;
        }
        View distRow = this.naviButtonWidget.findViewById(com.calnotor.auto.uid.R.id.ll_dist_heng);
        if (distRow != null) {
            boolean hide = CacheManager.getString2("light_dist_navi_show" + this.fromPage).equals("hide");
            distRow.setVisibility(!hide && CacheManager.getString2("switch_light_dist").equals("1") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the card: home, company and stop buttons for the map app, and the traffic light over
     * them while a crossing is near (switch_light).
     */
    public final void buildCard(Context p0) {
        addView(android.view.LayoutInflater.from(p0).inflate(com.calnotor.auto.uid.R.layout.widget_navi, this, false));
        this.blurWidget = (ShapeBlurWidget) findViewById(com.calnotor.auto.uid.R.id.ShapeBlurWidget);
        this.naviContainer = (ConstraintLayout) findViewById(com.calnotor.auto.uid.R.id.constraint_body);
        this.naviLayout = (LinearLayout) findViewById(com.calnotor.auto.uid.R.id.ll_navi_home);
        this.centerLayout = (LinearLayout) findViewById(com.calnotor.auto.uid.R.id.ll_navi_company);
        this.rightLayout = (LinearLayout) findViewById(com.calnotor.auto.uid.R.id.ll_navi_stop);
        this.naviLayout.setOnClickListener(new app.ui.NaviClickListener());
        this.centerLayout.setOnClickListener(new app.ui.NaviDismissClickListener());
        this.rightLayout.setOnClickListener(new app.ui.NaviToggleClickListener());
        if (CacheManager.getString2("switch_light").equals("1")) {
            this.naviButtonWidget = new TrafficLightWidget(p0);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftToLeft = this.naviContainer.getId();
            layoutParams.topToTop = this.naviContainer.getId();
            layoutParams.bottomToBottom = this.naviContainer.getId();
            layoutParams.rightToRight = this.naviContainer.getId();
            this.naviButtonWidget.setLayoutParams(layoutParams);
            this.naviButtonWidget.setVisibility(View.GONE);
            this.naviButtonWidget.setListener(new PanelCallbackAdapter(this, layoutParams));
            this.naviButtonWidget.setOnClickListener(new app.ui.NaviWidgetClickListener(this, p0));
            this.naviButtonWidget.setOnLongClickListener(new app.ui.NaviWidgetLongClickListener(this));
            this.naviContainer.addView(this.naviButtonWidget);
            updateDistanceRow();
            // Posted so that getHeight returns the laid-out size: a low card gets the compact light.
            post(new Runnable() {
                @Override
                public final void run() {
                    adjustLayout(NaviWidget.this, p0);
                }
            });
        }
    }

    /**
     * The light follows the page of the card.
     */
    public final void updateLightPage() {
        if (this.naviButtonWidget != null) {
            this.naviButtonWidget.setFromPage(this.fromPage);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A tap-hidden light is due again when the card comes back.
        this.lastParkTime = 0L;
    }

    @Override
    public void setFromPage(String p0) {
        super.setFromPage(p0);
        this.fromPage = p0;
        if (this.blurWidget != null) {
            this.blurWidget.setFrompage(p0);
        }
        if (this.naviButtonWidget != null) {
            this.naviButtonWidget.setFromPage(p0);
        }
        updateDistanceRow();
    }

    public native void setNaviViewHeight(int p0);
}
