/*
 * Forwards every touch on its view to the container's handleTouch with the fixed CardHolder.
 * Returning true consumes the event; false lets it continue to other handlers.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.calnotor.auto.activity.MultiScreenContainer;

public final class ContainerTouchListener implements View.OnTouchListener {
    public final MultiScreenContainer container;
    public final MultiScreenContainer.CardHolder touchTarget;

    public ContainerTouchListener(MultiScreenContainer container, MultiScreenContainer.CardHolder touchTarget) {
        this.container = container;
        this.touchTarget = touchTarget;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.container.handleTouch(event, this.touchTarget);
    }
}
