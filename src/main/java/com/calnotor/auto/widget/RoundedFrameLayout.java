package com.calnotor.auto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to a rounded rectangle of roundRadius pixels.
 */
public class RoundedFrameLayout extends FrameLayout {
    public float roundRadius = 0.0F;

    public Path clipPath = new Path();

    public RectF rect = new RectF();

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRadius(float radius) {
        this.roundRadius = radius;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (this.roundRadius <= 0.0F) {
            super.dispatchDraw(canvas);
            return;
        }
        this.clipPath.reset();
        this.rect.set(0, 0, getWidth(), getHeight());
        this.clipPath.addRoundRect(this.rect, this.roundRadius, this.roundRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
