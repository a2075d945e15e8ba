/*
 * Implements MultiScreenCard.OnCardListener with no methods of its own, only keeping the
 * MultiScreenContainer it was created with.
 */
package app.callbacks;

import com.calnotor.auto.activity.MultiScreenContainer;

import app.ui.MultiScreenCard;

public final class ContainerHolder implements MultiScreenCard.OnCardListener {
    public final MultiScreenContainer container;
    public ContainerHolder(MultiScreenContainer multiScreenContainer) {
        this.container = multiScreenContainer;
    }

}
