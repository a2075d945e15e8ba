/*
 * Holds the paths, paints and gradient stop arrays used to draw a shadow. applyShadowColor derives
 * three colours from one shadow colour, with arguments 68, 20 and 0, and sets only the first on
 * colorPaint.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    public static final float[] threeStops = { 0f, 0.5f, 1f };
    public static final int[] threeColors = new int[3];
    public static final float[] fourStops = { 0f, 0f, 0.5f, 1f };
    public static final int[] fourColors = new int[4];

    public final Path shadowPath = new Path();
    public Paint shadowPaint = new Paint();
    public final Paint colorPaint = new Paint();
    public final Paint blurPaint;
    public final Paint blurPaintCopy;
    public int strongAlpha;
    public int weakAlpha;
    public int noAlpha;

    public ShadowPainter() {
        int shadowColor = -16777216;
        // colorPaint is built by its field initializer before this body runs, so applyShadowColor
        // can set it even though blurPaint does not exist yet.
        applyShadowColor(shadowColor);
        shadowPaint.setColor(0);
        blurPaint = new Paint(4);
        blurPaint.setStyle(Paint.Style.FILL);
        // The copy takes blurPaint's settings as they are now; later changes to either paint do
        // not reach the other.
        blurPaintCopy = new Paint(blurPaint);
    }

    public final void applyShadowColor(int shadowColor) {
        strongAlpha = d0.a_2.c(shadowColor, 68);
        weakAlpha = d0.a_2.c(shadowColor, 20);
        noAlpha = d0.a_2.c(shadowColor, 0);
        colorPaint.setColor(strongAlpha);
    }
}
