package com.calnotor.auto.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.WindowManager;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.uid.R;

/**
 * Traffic-light widget variant that wires its own panel click listener and starts with a white
 * background.
 */
public final class BlurShapeWidget extends TrafficLightWidget {
    public BlurShapeWidget(Context context) {
        super(context);
        // The superclass constructor has already inflated and added its layout, so this id is
        // looked up in that hierarchy; findViewById returns null if it is absent.
        blurWidget = findViewById(R.id.ShapeBlurWidget);
        setClickListenerTwo(new WidgetPanelClickListener(this));
        setBg(Color.WHITE);
    }

    public void setIsShowing(boolean isShowing) {
        // The float service says whether its windows are on screen; the panel keeps the flag.
        this.showing = isShowing;
    }

    public void setBg(int bg) {
        // The panel is a card of the given colour with the card radius, in place of the dark
        // shape of the embedded light.
        GradientDrawable background = new GradientDrawable();
        background.setColor(bg);
        if (blurWidget != null) {
            background.setCornerRadius(blurWidget.currentRadius());
            blurWidget.setOpenShape(false);
        }
        rootView.setBackground(background);
    }

    @Override
    public void setFromPage(String fromPage) {
        super.setFromPage(fromPage);
        // 选择颜色: the float light's background is light_bg, the dashboard's light_bg_x; custom
        // takes light_bg_color(_x), opacity none, default white.
        String suffix = fromPage.equals("dash") ? "_x" : "";
        String bg = CacheManager.getString2("light_bg" + suffix);
        setBg(bg.equals("black") ? Color.BLACK : bg.equals("opacity") ? Color.TRANSPARENT
                : bg.equals("custom") ? Color.parseColor(CacheManager.getString2("light_bg_color" + suffix)) : Color.WHITE);
    }

    /**
     * The float window's listener (FloatWindowListener, FloatVisibilityListener): it hears when
     * the panel hides or shows, and the panel's size.
     */
    public TrafficLightWidget.Listener floatListener;

    public void setListener(TrafficLightWidget.Listener listener) {
        // The light's own state changes drive the window: a crossing with lights shows it, none
        // hides it.
        this.floatListener = listener;
        super.setListener(new TrafficLightListener() {
            @Override
            public void onStateChanged(boolean isShowUpdate) {
                syncState();
            }

            @Override
            public void onProgress(int currentSec, float progress) {
            }
        });
    }

    @Override
    public void setHide(boolean hide) {
        // The float window's listener hides or shows the window; a panel without one hides itself.
        if (floatListener == null) {
            super.setHide(hide);
            return;
        }
        this.hide = hide;
        floatListener.onHiddenChanged(hide);
    }

    public final void showPanel() {
        // The window takes the panel's size with its lights; showing may re-attach the panel and
        // clear its lights, so they are drawn again.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        if (floatListener != null) {
            floatListener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        }
        setHide(false);
        updateViews();
    }

    public final void hidePanel() {
        setHide(true);
    }

    public final void syncState() {
        // A crossing with lights shows the panel, none hides it.
        if (crossLightInfo != null) {
            showPanel();
        } else {
            hidePanel();
        }
    }

    /**
     * The float window's touch listener calls this when a drag ends: the window now sits
     * elsewhere, so the card background is drawn again.
     */
    public final void onDragEnd() {
        if (blurWidget != null) {
            blurWidget.invalidate();
        }
    }

    public static final int DEFAULT_INDEX = 0;

    public boolean showing = false;
    public String scaleValue = "";
    public boolean hidden2 = false;

    @Override
    public void setScale(String scale) {
        // The factor as text ("1.5"): the panel keeps it, and its lights and countdowns grow with it.
        this.scaleValue = scale;
        super.setScale(scale);
    }

    @Override
    public native void setEditMode(boolean isEditMode);

    @Override
    public native void setClickListener(AppWidgetView.WidgetClickListener listener);

    @Override
    public final native void pause();

    @Override
    public final native void reset();

    @Override
    public final native void start();

    @Override
    public final void refresh() {
        // The float window follows trafflight_align_<orientation>_<name>: "center" centres it
        // across the screen, "left" keeps the place it was dragged to.
        String alignment = CacheManager.getStringOrDefault("trafflight_align" + (AppHelper.isLandscape(context) ? "" : "_su") + "_" + getWidgetName(), "center");
        if (getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            if (alignment.equals("center")) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.x = 0;
            } else {
                params.gravity = Gravity.TOP | Gravity.START;
                try {
                    params.x = Integer.parseInt(CacheManager.getStringOrDefault("float_light_last_x", "0"));
                } catch (NumberFormatException e) {
                    params.x = 0;
                }
            }
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
            } catch (Exception ignored) {
            }
        }
        super.refresh();
    }

}
