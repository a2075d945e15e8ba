package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MultiScreenCard.HideIconTask hideTask;
    
    public AlphaAnimatorUpdateListener(MultiScreenCard.HideIconTask hideTask) {
        this.hideTask = hideTask;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofFloat, so the animated value is always a Float.
        float alpha = (Float) animation.getAnimatedValue();
        hideTask.owner.iconWidget.setAlpha(alpha);
        // Once fully faded, hide the mask and restore its alpha for the next use
        if (alpha <= 0.0F) {
            // GONE, so the hidden mask also takes no layout space.
            hideTask.owner.iconWidget.setVisibility(View.GONE);
            hideTask.owner.iconWidget.setAlpha(1.0F);
        }
    }
}
