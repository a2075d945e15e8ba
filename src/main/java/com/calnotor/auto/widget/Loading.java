package com.calnotor.auto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A spinner view. showLoading makes it visible and starts the rotate animation at constant speed.
 * Setting any visibility other than VISIBLE clears the loading flag and stops the animation, so
 * hiding the view is how it stops.
 */
public class Loading extends ConstraintLayout {
    public Context context;
    public View contentView;
    public boolean loading = false;

    public Loading(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * Shows the spinner: the view turns until it is hidden again.
     */
    public final void showLoading() {
        this.loading = true;
        setVisibility(VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this.context, com.calnotor.auto.uid.R.anim.rotate);
        // LinearInterpolator keeps the turning speed constant instead of easing in and out.
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE stop the animation and clear loading.
        if (visibility != VISIBLE) {
            this.loading = false;
            clearAnimation();
        }
    }
}
