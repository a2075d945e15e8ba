package com.calnotor.auto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The road drawn under the car of CarModelWidget: two edge lines and a dashed centre line.
 */
public class RoadLaneView extends View {
    public Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint lanePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoadLaneView(Context context) {
        this(context, null);
    }

    public RoadLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        this.edgePaint.setColor(0x80FFFFFF);
        this.edgePaint.setStrokeWidth(2.0F * density);
        this.lanePaint.setColor(0x80FFFFFF);
        this.lanePaint.setStrokeWidth(2.0F * density);
        this.lanePaint.setPathEffect(new DashPathEffect(new float[] {12.0F * density, 10.0F * density}, 0.0F));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The road narrows towards the top, as seen from behind the car.
        canvas.drawLine(w * 0.1F, h, w * 0.35F, 0, this.edgePaint);
        canvas.drawLine(w * 0.9F, h, w * 0.65F, 0, this.edgePaint);
        canvas.drawLine(w * 0.5F, h, w * 0.5F, 0, this.lanePaint);
    }
}
