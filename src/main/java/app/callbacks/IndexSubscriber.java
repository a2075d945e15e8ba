/*
 * Each emitted value clears the activity's busy flag; the value is cast to Long first, so any
 * other type throws before the flag changes.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;

import com.calnotor.auto.activity.IndexActivity;

public final class IndexSubscriber implements Consumer<Object> {
    public final IndexActivity activity;

    @Override
    public final void accept(Object value) {
        Long tick = (Long) value;
        this.activity.busy = false;
    }

    public IndexSubscriber(IndexActivity activity) {
        this.activity = activity;
    }
}
