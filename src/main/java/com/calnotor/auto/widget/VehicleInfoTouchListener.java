/*
 * Feeds every touch the vehicle list sees to VehicleInfoWidget.handleTouch without claiming the
 * gesture; VehicleInfoWidget adds it only in edit mode.
 */
package com.calnotor.auto.widget;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class VehicleInfoTouchListener implements RecyclerView.OnItemTouchListener {
    public final VehicleInfoWidget widget;

    public VehicleInfoTouchListener(VehicleInfoWidget widget) {
        this.widget = widget;
    }

    /**
     * Left empty because onInterceptTouchEvent always returns false, so RecyclerView never sends
     * events here.
     */
    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    /**
     * Every touch goes to the widget's edit drag; false leaves the gesture to the list.
     */
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.widget.handleTouch(motionEvent);
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }
}
