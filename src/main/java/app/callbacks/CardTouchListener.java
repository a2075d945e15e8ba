/*
 * Forwards every touch on a card view to MultiScreenContainer.handleCardTouch together with the
 * card this listener was built for, and returns that method's result as whether the touch was
 * consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.model.Card;

public final class CardTouchListener implements View.OnTouchListener {
    public final MultiScreenContainer container;
    public final Card card;

    public CardTouchListener(MultiScreenContainer multiScreenContainer, Card card) {
        this.container = multiScreenContainer;
        this.card = card;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.container.handleCardTouch(motionEvent, view, this.card);
    }
}
