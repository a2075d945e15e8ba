/*
 * Draws a compass face that does not turn. It has a ring, ticks at 60-degree steps that skip the
 * cardinal angles, the four cardinal labels with their degree labels, a blue diamond needle
 * pointing straight up and a center dot. applyColors sets the paints for darkMode, and setDarkMode
 * reapplies them and redraws. onSizeChanged fixes the center and radius, and every size in the
 * drawing helpers is a fraction of that radius. onDraw moves the canvas origin to the center, so
 * the helpers draw around (0,0), with negative y pointing up.
 */
package com.calnotor.auto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CompassView extends View {
    public Paint ringPaint;
    public Paint tickPaint;
    public Paint northPaint;
    public Paint eastPaint;    // 东
    public Paint southPaint;   // 南
    public Paint needlePaint;  // 方位标记 - 蓝色
    public Paint westPaint;    // 西
    public Paint degreePaint;  // 角度标签
    public Paint centerPaint;

    public float bearing = 0f;  // 当前方位角（0-360°）
    public float radius;		// 半径
    public float animatedBearing = 0f;  // 动画平滑用的方位角
    public int centerX;		// 圆心x
    public int centerY;		// 圆心y
    public float strokeWidth;
    public boolean darkMode = false;  // 黑夜模式
    /**
     * Parallel to DIRECTION_NAMES by index; drawDirections picks the paint by index 0 to 3, so the
     * north, east, south, west order must stay.
     */
    public static final int[] DIRECTION_DEGREES = {0, 90, 180, 270};  // 北、东、南、西对应的角度
    public static final String[] DIRECTION_NAMES = {"北", "东", "南", "西"};

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 环Paint
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f);

        // 刻画Paint
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2f);

        // 北字符
        northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        northPaint.setTextAlign(Paint.Align.CENTER);

        // 东字符
        eastPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eastPaint.setTextAlign(Paint.Align.CENTER);

        // 南字符
        southPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        southPaint.setTextAlign(Paint.Align.CENTER);

        // 指针（方位标记 - 蓝色）
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStyle(Paint.Style.FILL);

        // 西字符
        westPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        westPaint.setTextAlign(Paint.Align.CENTER);

        // 角度标签
        degreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        degreePaint.setTextAlign(Paint.Align.CENTER);

        // 中心点
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);

        // 设置初始颜色
        applyColors();
    }

    /**
     * 根据模式应用颜色
     */
    public final void applyColors() {
        // 环和刻画线使用更暗的颜色
        int darkGray = 0xFF555555;

        if (darkMode) {
            ringPaint.setColor(darkGray);
            tickPaint.setColor(darkGray);
            // 北方向用白色，指针用纯蓝色，东西南用白色
            northPaint.setColor(0xFFFFFFFF);  // 白色
            eastPaint.setColor(0xFFFFFFFF);   // 白色
            southPaint.setColor(0xFFFFFFFF);  // 白色
            needlePaint.setColor(0xFF0000FF); // 纯蓝色
            westPaint.setColor(0xFFFFFFFF);   // 白色
            degreePaint.setColor(0xFFAAAAAA); // 浅灰色角度标签
            centerPaint.setColor(0xFFFFFFFF); // 白色中心点
        } else {
            ringPaint.setColor(darkGray);
            tickPaint.setColor(darkGray);
            // 北方向用黑色，指针用纯蓝色，东西南用黑色
            northPaint.setColor(0xFF000000);  // 黑色
            eastPaint.setColor(0xFF000000);   // 黑色
            southPaint.setColor(0xFF000000);  // 黑色
            needlePaint.setColor(0xFF0000FF); // 纯蓝色
            westPaint.setColor(0xFF000000);   // 黑色
            degreePaint.setColor(0xFF666666); // 深灰色角度标签
            centerPaint.setColor(0xFF000000); // 黑色中心点
        }
    }

    /**
     * 设置黑夜模式
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        applyColors();
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // 计算中心点和半径
        centerX = w / 2;
        centerY = h / 2;
        // Example: a 300x200 view gives center (150,100) and radius 90. A view with a side under
        // 20 px gets radius 0 or less, and onDraw then draws nothing.
        radius = Math.min(w, h) / 2f - 10; // 留10像素边距
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (radius <= 0) {
            return;
        }

        // 保存画布状态
        canvas.save();

        // 移动画布到中心点
        canvas.translate(centerX, centerY);

        // 1. 绘制罗盘背景（黑色或白色）
        if (darkMode) {
            // drawColor fills the whole clip area, not just the circle, regardless of the
            // translate.
            canvas.drawColor(0xFF000000);  // 黑色背景
        } else {
            canvas.drawColor(0xFFFFFFFF);  // 白色背景
        }

        // 2. 绘制外圈环
        drawRing(canvas);

        // 3. 绘制刻度线（每60度一条，文字除外）
        drawTicks(canvas);

        // 4. 绘制方向字符和角度标签（指针前面，角度标签最外层）
        drawDirections(canvas);

        // 5. 绘制方位标记指针（无旋转，直接指向屏幕上方）
        drawNeedle(canvas);

        // 6. 绘制中心点
        canvas.drawCircle(0, 0, radius * 0.04f, centerPaint);

        // 恢复画布状态
        canvas.restore();
    }

    /**
     * 绘制外圈环
     */
    private void drawRing(Canvas canvas) {
        canvas.drawCircle(0, 0, radius, ringPaint);
    }

    /**
     * 绘制刻度线（每60度一条）
     */
    private void drawTicks(Canvas canvas) {
        // The loop visits 0, 60, ... 300; 0 and 180 match cardinal angles and are skipped, leaving
        // four ticks at 60, 120, 240 and 300.
        int TICK_SPACING = 60;

        float tickRadius = radius * 0.95f;
        float tickLength = radius * 0.1f;

        for (int degree = 0; degree < 360; degree += TICK_SPACING) {
            float radian = (float) Math.toRadians(degree);

            // 跳过方向字符位置（0, 90, 180, 270）
            boolean skip = false;
            for (int dirDegree : DIRECTION_DEGREES) {
                if (degree == dirDegree) {
                    skip = true;
                    break;
                }
            }
            if (skip) continue;

            // Angles run clockwise from the top: x = r·sin, y = -r·cos. Example: at 60° with
            // radius 100, the tick runs from (82.3, -47.5) at 0.95r in to (73.6, -42.5) at 0.85r.
            float startX = (float) (tickRadius * Math.sin(radian));
            float startY = (float) (-tickRadius * Math.cos(radian));
            float stopX = (float) ((tickRadius - tickLength) * Math.sin(radian));
            float stopY = (float) ((-tickRadius + tickLength) * Math.cos(radian));

            canvas.drawLine(startX, startY, stopX, stopY, tickPaint);
        }
    }

    /**
     * 绘制北东南西四个方向字符以及角度标签
     */
    private void drawDirections(Canvas canvas) {
        // 计算半径比例
        float dirTextRadius = radius * 0.60f;  // 字符位置半径
        // Degree labels sit at 0.85 times the radius, just inside the ring.
        float degreeTextRadius = radius * 0.85f;  // 角度标签位置（更靠近外圈）

        // 字体大小
        float dirTextSize = radius * 0.15f;  // 北方向字体（大写）
        float dirOtherTextSize = radius * 0.12f;  // 东南西方向字体
        float degreeTextSize = radius * 0.09f;  // 角度标签字体

        // 自定义文字垂直位置偏移（0=居中，负数=上移，正数=下移）
        float northTextOffset = -radius * 0.02f;  // 北字上移
        float eastTextOffset = 0;  // 东字居中
        float southTextOffset = 0;  // 南字居中
        float westTextOffset = 0;  // 西字居中

        float degreeTextOffset = radius * 0.01f;  // 角度标签下移

        // 设置字体大小
        northPaint.setTextSize(dirTextSize);
        eastPaint.setTextSize(dirOtherTextSize);
        southPaint.setTextSize(dirOtherTextSize);
        westPaint.setTextSize(dirOtherTextSize);
        degreePaint.setTextSize(degreeTextSize);

        for (int i = 0; i < DIRECTION_DEGREES.length; i++) {
            int degree = DIRECTION_DEGREES[i];
            float radian = (float) Math.toRadians(degree);

            // 绘制方向字符（在底层）- 每个方向使用对应颜色
            String dirText = DIRECTION_NAMES[i];
            float textX = (float) (dirTextRadius * Math.sin(radian));
            float textY = (float) (-dirTextRadius * Math.cos(radian));

            // 文字垂直居中
            Paint textPaint;
            float textOffset;
            if (i == 0) {
                textPaint = northPaint;  // 北方向
                textOffset = northTextOffset;
            } else if (i == 1) {
                textPaint = eastPaint;   // 东方向
                textOffset = eastTextOffset;
            } else if (i == 2) {
                textPaint = southPaint;  // 南方向
                textOffset = southTextOffset;
            } else {
                textPaint = westPaint;   // 西方向
                textOffset = westTextOffset;
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centers the glyphs on textY, since ascent is
            // negative. Example: ascent -30 and descent 8 move the baseline 11 px down.
            float textBaseline = textY - (fm.ascent + fm.descent) / 2 + textOffset;
            canvas.drawText(dirText, textX, textBaseline, textPaint);

            // 绘制角度标签（在最外层）
            String degreeText = DIRECTION_DEGREES[i] + "°";
            float degTextX = (float) (degreeTextRadius * Math.sin(radian));
            float degTextY = (float) (-degreeTextRadius * Math.cos(radian));

            // 垂直居中
            Paint.FontMetrics dfm = degreePaint.getFontMetrics();
            float degTextBaseline = degTextY - (dfm.ascent + dfm.descent) / 2 + degreeTextOffset;
            canvas.drawText(degreeText, degTextX, degTextBaseline, degreePaint);
        }
    }

    /**
     * 绘制指针（无旋转，直接指向屏幕上方）
     */
    private void drawNeedle(Canvas canvas) {
        float needleLength = radius * 0.85f;
        float needleWidth = radius * 0.18f;
        float needleTailLength = radius * 0.50f;

        // 构建指针路径
        Path needlePath = new Path();
        // A four-point diamond: the tip is 0.85r up, the sides are 0.18r across and the tail is
        // 0.5r down. Example: radius 100 gives (0,-85), (-18,0), (0,50), (18,0).
        needlePath.moveTo(0, -needleLength);
        needlePath.lineTo(-needleWidth, 0);
        needlePath.lineTo(0, needleTailLength);
        needlePath.lineTo(needleWidth, 0);
        needlePath.close();

        // 直接绘制（不旋转画布）
        canvas.drawPath(needlePath, needlePaint);
    }

    /**
     * 设置方位角
     * @param bearing 方位角（0-360°）
     */
    public void setBearing(float bearing) {
        this.bearing = bearing;
        invalidate();
    }

    /**
     * 设置动画方位角（用于平滑过渡）
     * @param dialValue 动画方位角
     */
    public void setAnimatedBearing(float dialValue) {
        this.animatedBearing = dialValue;
        invalidate();
    }
}
