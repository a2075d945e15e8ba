/*
 * Replays a tap on the first card of a MultiScreenContainer: the down event goes to
 * handleCardTouch at once and the up event 20 ms later. Each call reads cardList.get(0) when it
 * runs. Any exception, including one from an empty card list, is swallowed.
 */
package app.callbacks;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.model.Card;

public final class TouchDispatchTask implements Runnable {
    public final MultiScreenContainer container;
    public final View view;
    public final MotionEvent downEvent;
    public final MotionEvent upEvent;

    public TouchDispatchTask(MultiScreenContainer container, View view, MotionEvent downEvent, MotionEvent upEvent) {
        this.container = container;
        this.view = view;
        this.downEvent = downEvent;
        this.upEvent = upEvent;
    }

    @Override
    public final void run() {
        try {
            MultiScreenContainer container = this.container;
            container.handleCardTouch(downEvent, view, (Card) container.cardList.get(0));
            // new Handler() binds to the looper of the thread running this task, so that thread
            // must have one for the up event to be delivered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        TouchDispatchTask.this.container.handleCardTouch(TouchDispatchTask.this.upEvent, TouchDispatchTask.this.view, (Card) TouchDispatchTask.this.container.cardList.get(0));
                    } catch (Exception unused) {
                    }
                }
            }, 20L);
        } catch (Exception unused) {
        }
    }
}
