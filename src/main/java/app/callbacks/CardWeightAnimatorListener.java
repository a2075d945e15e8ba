/*
 * On every animator frame, copies the animated value into the card's weight and has the container
 * re-apply it. The animator must yield Float values or the cast throws.
 */
package app.callbacks;

import android.animation.ValueAnimator;

import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.model.Card;

public final class CardWeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Card card;
    public final MultiScreenContainer container;

    public CardWeightAnimatorListener(MultiScreenContainer container, Card card) {
        this.container = container;
        this.card = card;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.card.setWeight((Float) animation.getAnimatedValue());
        this.container.applyCardWeight(this.card);
    }
}
