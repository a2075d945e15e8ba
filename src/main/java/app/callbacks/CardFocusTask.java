/*
 * Picks up a card for dragging in MultiScreenContainer in two steps. This task first checks and
 * clears the container's cardChanging flag, marks the card as dragged and prepares the drag. It
 * then posts a second step to the container's queue that measures the card on screen, records the
 * pointer offset and start position and shows the view on top. touchIntercepted is false between
 * the steps and true once the second one finishes.
 */
package app.callbacks;

import android.view.View;

import app.core.AppHelper;
import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.model.Card;
import com.calnotor.auto.uid.R;

public final class CardFocusTask implements Runnable {
    public final MultiScreenContainer container;
    public final Card card;
    public final float x;
    public final float y;
    public CardFocusTask(MultiScreenContainer multiScreenContainer, Card card, float floatValue, float secondFloat) {
        this.container = multiScreenContainer;
        this.card = card;
        this.x = floatValue;
        this.y = secondFloat;
    }

    /**
     * Picks up the card for dragging: promotes it to {@code draggedCard}, brings its
     * view above everything else and records the pointer offset so subsequent moves
     * can be mapped into container coordinates.
     */
    @Override
    public final void run() {
        MultiScreenContainer container = this.container;

        // cardChanging works as a one-shot guard: if it was cleared before this task ran, the
        // pick-up is dropped, and clearing it here stops a repeat run from picking the card up
        // twice.
        if (!container.cardChanging) {
            return;
        }
        container.cardChanging = false;

        Card run = this.card;

        container.draggedCard = run;
        container.dragView = run.getView();

        container.touchIntercepted = false;
        container.prepareDrag();

        // The screen location and layout reads are deferred to a later pass of the UI queue, after
        // prepareDrag has run.
        this.container.post(new Runnable() {
            @Override
            public final void run() {
                int[] location = new int[2];

                card.getView().getLocationOnScreen(location);
                AppHelper.getInstance().setScrollIdle(false);
                AppHelper.hideFloatWidgets();

                // Offset of the pointer inside the card, with x and y in screen coordinates: a
                // pointer at x=500 over a card whose left edge is at 420 on screen gives
                // dragStartX 80.
                container.dragStartX = x - location[0];
                container.dragStartY = y - location[1];
                // Left and top are relative to the card's parent, unlike the screen location used
                // for the offsets above.
                container.lastDistance = card.getView().getLeft();
                container.animOffset = card.getView().getTop();

                View faceMask = card.getView().findViewById(R.id.face_mask);

                if (faceMask != null) {
                    faceMask.setVisibility(View.VISIBLE);
                }
                View view = card.getView();
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1.0F);
                container.bringChildToFront(view);
                container.touchIntercepted = true;
            }
        });
    }
}
