/*
 * Animation listener bound to a CardMoveStep; onAnimationEnd, its only override, is native, and
 * the other callbacks keep the adapter's empty defaults.
 */
package com.calnotor.auto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CardMoveEndListener extends AnimatorListenerAdapter {
    public final CardMoveStep step;

    public CardMoveEndListener(CardMoveStep step) {
        this.step = step;
    }

    @Override
    public final native void onAnimationEnd(Animator animator);
}
