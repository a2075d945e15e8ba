/*
 * Scales a BlurShapeWidget uniformly from a running ValueAnimator on every update.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.calnotor.auto.widget.BlurShapeWidget;

// 缩放动画
public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BlurShapeWidget target;

    public ScaleAnimatorListener(BlurShapeWidget target) {
        super();
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value must be a Float; the same value goes to both axes, so the aspect ratio is
        // kept.
        target.setScaleX((float) animator.getAnimatedValue());
        target.setScaleY((float) animator.getAnimatedValue());
        // Requests a redraw after both scale values are set.
        target.invalidate();
    }
}
