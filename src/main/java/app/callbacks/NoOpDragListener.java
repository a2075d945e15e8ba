/*
 * Satisfies DraggableGridViewPager.DragListener with empty bodies for drag start, drag end and
 * page selection.
 */
package app.callbacks;

import com.calnotor.auto.utils.DraggableGridViewPager;

/** Drag listener that ignores every event. */
public final class NoOpDragListener implements DraggableGridViewPager.DragListener {
    @Override
    public final void onDragStarted() {
    }

    @Override
    public final void onDragEnded() {
    }

    @Override
    public final void onPageSelected(int page) {
    }
}
