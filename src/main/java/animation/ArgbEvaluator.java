/*
 * Blends two packed ARGB colors for an animator. Each color channel is scaled to 0–1 and raised to
 * the power 2.2, combined with the animation fraction through MathUtils.lerp, then raised to 1/2.2
 * and repacked. Alpha is combined the same way but skips both power steps.
 */
package animation;

import android.animation.TypeEvaluator;

public final class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int color = (Integer)startValue;
        // Alpha is read from the start color before the variable is reused for the end color. For
        // example, 0x80 in the top byte gives 128/255 ≈ 0.502.
        float alpha = ((float)(color >> 24 & 255) / 255.0f);
        // A 0x80 channel becomes 0.502 raised to 2.2, which is about 0.218.
        float startRed = (float)Math.pow((float)(color >> 16 & 255) / 255.0f, 2.2d);
        float startGreen = (float)Math.pow((float)(color >> 8 & 255) / 255.0f, 2.2d);
        float startBlue = (float)Math.pow((float)(color & 255) / 255.0f, 2.2d);
        color = (Integer)endValue;
        float red = (float)Math.pow((float)(color >> 16 & 255) / 255.0f, 2.2d);
        float green = (float)Math.pow((float)(color >> 8 & 255) / 255.0f, 2.2d);
        float blue = (float)Math.pow((float)(color & 255) / 255.0f, 2.2d);
        alpha = utils.MathUtils.lerp((float)(color >> 24 & 255) / 255.0f, alpha, fraction, alpha);
        red = utils.MathUtils.lerp(red, startRed, fraction, startRed);
        green = utils.MathUtils.lerp(green, startGreen, fraction, startGreen);
        blue = utils.MathUtils.lerp(blue, startBlue, fraction, startBlue);
        // Math.round after the 1/2.2 power returns each channel to 0–255 before it is shifted back
        // into ARGB order.
        return Math.round(alpha * 255.0f) << 24 | Math.round((float)Math.pow(red, 0.45454545454545453d) * 255.0f) << 16 | Math.round((float)Math.pow(green, 0.45454545454545453d) * 255.0f) << 8 | Math.round((float)Math.pow(blue, 0.45454545454545453d) * 255.0f);
    }
}
