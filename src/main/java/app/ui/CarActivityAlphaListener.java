/*
 * Animator update callback that copies each animated value onto the activity view's fade overlay
 * as its alpha, and hides the overlay once it reaches full transparency.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.calnotor.auto.widget.CarActivityView;

public final class CarActivityAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final CarActivityView activityView;

    public CarActivityAlphaListener(CarActivityView activityView) {
        this.activityView = activityView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            if (activityView.fadeView != null) {
                // The animator must produce Float values; any other type fails this cast, and the
                // catch below drops the error.
                float alpha = (Float) animation.getAnimatedValue();
                activityView.fadeView.setAlpha(alpha);
                // 完全透明后隐藏
                if (alpha <= 0.0F) {
                    activityView.fadeView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }
}
