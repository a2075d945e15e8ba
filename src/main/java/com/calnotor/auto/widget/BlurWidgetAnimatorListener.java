/*
 * Holds one BlurShapeWidget for an animator callback whose end-of-animation handler is a native
 * method.
 */
package com.calnotor.auto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class BlurWidgetAnimatorListener extends AnimatorListenerAdapter {
    public final BlurShapeWidget widget;

    public BlurWidgetAnimatorListener(BlurShapeWidget widget) {
        this.widget = widget;
    }

    @Override
    public final native void onAnimationEnd(Animator animator);
}
