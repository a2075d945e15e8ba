package app.callbacks;

import com.calnotor.auto.activity.AppSortActivity;
import com.calnotor.auto.utils.DraggableGridViewPager;

/** Rearrange listener bound to an {@link AppSortActivity}. */
public final class AppSortDragListener implements DraggableGridViewPager.RearrangeListener {

    /**
     * Only keeps the activity, which saves the new order.
     */
    public final AppSortActivity activity;

    public AppSortDragListener(AppSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRearrange(int oldIndex, int newIndex) {
        activity.onRearrange(oldIndex, newIndex);
    }

}
