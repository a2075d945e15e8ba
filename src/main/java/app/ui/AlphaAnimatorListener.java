/*
 * Sets a BlurShapeWidget's alpha from a running ValueAnimator on every update.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.calnotor.auto.widget.BlurShapeWidget;

// 透明度动画
public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BlurShapeWidget target;

    public AlphaAnimatorListener(BlurShapeWidget target) {
        super();
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is cast to float, so the animator must yield Float values, as
        // ValueAnimator.ofFloat does; other types throw ClassCastException.
        target.setAlpha((float) animator.getAnimatedValue());
    }
}
