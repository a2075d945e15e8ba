package com.calnotor.auto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.CacheManager;

import com.calnotor.auto.uid.R;

/**
 * Card background of the widgets: a rounded, half-transparent panel drawn behind the children.
 * Its opacity comes from the widget_bg_opacity setting (percent) unless setOpacity gives one, and
 * its radius from card_view_radius (new_home_card_view_radius on the new home). fromPage names the
 * page the widget sits on.
 */
public class ShapeBlurWidget extends FrameLayout {
    public String fromPage = "";

    public boolean openShape = true;

    public int opacity = -1;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectF rect = new RectF();

    public ThemeChangeListener themeListener;

    public ShapeBlurWidget(Context context) {
        this(context, null);
    }

    public ShapeBlurWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setFrompage(String fromPage) {
        this.fromPage = fromPage;
        invalidate();
    }

    /**
     * opacity is a percentage as text ("60"). A value that is not a number leaves the setting's
     * value in use.
     */
    public void setOpacity(String opacity) {
        try {
            this.opacity = Math.max(0, Math.min(100, Integer.parseInt(opacity)));
        } catch (NumberFormatException e) {
            this.opacity = -1;
        }
        invalidate();
    }

    public void setOpenShape(boolean openShape) {
        this.openShape = openShape;
        invalidate();
    }

    public void setChangeThemeListen(ThemeChangeListener listener) {
        this.themeListener = listener;
    }

    /**
     * Redraws with the current theme and tells the listener.
     */
    public void changeTheme() {
        invalidate();
        if (this.themeListener != null) {
            this.themeListener.onThemeChanged();
        }
    }

    public int currentOpacity() {
        if (this.opacity >= 0) {
            return this.opacity;
        }
        try {
            return Integer.parseInt(CacheManager.getValue("widget_bg_opacity", "60"));
        } catch (NumberFormatException e) {
            return 60;
        }
    }

    public float currentRadius() {
        String radius = CacheManager.getStringOrDefault("new_home".equals(this.fromPage) ? "new_home_card_view_radius" : "card_view_radius",
                getResources().getDimensionPixelSize(R.dimen.widght_radius) + "");
        try {
            return Float.parseFloat(radius);
        } catch (NumberFormatException e) {
            return getResources().getDimensionPixelSize(R.dimen.widght_radius);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.openShape) {
            return;
        }
        this.paint.setColor(Color.argb(currentOpacity() * 255 / 100, 0, 0, 0));
        this.rect.set(0, 0, getWidth(), getHeight());
        float radius = currentRadius();
        canvas.drawRoundRect(this.rect, radius, radius, this.paint);
    }

    public interface ThemeChangeListener {
        void onThemeChanged();
    }
}
