/*
 * Runs after a card resize animation in MultiScreenContainer ends. It picks the new current card,
 * lays the cards out again and clears drag and hover state. It then resets the animated view's
 * side margins, pulling it outward when an edge card is at full weight. Finally it saves the card
 * weights, notifies listeners and, if a resize listener is set, refreshes that handler's widget
 * layout.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.model.Card;
import com.calnotor.auto.widget.ScreenChangeHandler;

import java.util.Iterator;

public final class CardAnimatorListener extends AnimatorListenerAdapter {
    public final MultiScreenContainer container;
    public final View view;
    public final Card[] cards;

    public CardAnimatorListener(MultiScreenContainer multiScreenContainer, View view, Card[] cardArr) {
        this.container = multiScreenContainer;
        this.view = view;
        this.cards = cardArr;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        MultiScreenContainer multiScreenContainer = this.container;
        // currentCard stays null when no card reaches weight 1.5; with weights 1, 1.5, 2 the
        // second card wins because the loop stops at the first match.
        multiScreenContainer.currentCard = null;
        Iterator it = multiScreenContainer.cardList.iterator();
        while (it.hasNext()) {
            Card next = (Card) it.next();
            if (next.getWeight() >= 1.5f) {
                multiScreenContainer.currentCard = next;
                break;
            }
        }
        this.container.layoutCards();
        this.container.updateDragTargets(null, null);
        this.container.hoveredCard = null;
        View view = this.view;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Both margins are zeroed first so a shift from an earlier resize does not carry over when
        // neither edge card is at 3.0.
        marginLayoutParams.rightMargin = 0;
        marginLayoutParams.leftMargin = 0;
        // The array must hold at least three cards; a first card at weight 3.0 moves the right
        // margin by minus one card width minus the end padding, e.g. width 400 and padding 16 give
        // -416.
        if (this.cards[0].getWeight() == 3.0f) {
            marginLayoutParams.rightMargin = 0 - this.container.cardWidth - this.container.getPaddingEnd();
        }
        if (this.cards[2].getWeight() == 3.0f) {
            marginLayoutParams.leftMargin = 0 - this.container.cardWidth - this.container.getPaddingStart();
        }
        view.setLayoutParams(marginLayoutParams);

        this.container.saveCardWeights();
        this.container.notifyCardsChanged();
        MultiScreenContainer.OnResizeFinishListener listener = this.container.resizeFinishListener;

        // The listener is cast to ScreenChangeHandler, so any other OnResizeFinishListener
        // implementation fails here.
        if (listener != null) {
            this.container.getDataWeights();
            ((ScreenChangeHandler) listener).widget.refreshLayout();
        }

    }
}
