package com.calnotor.auto.widget;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a reference to the widget for use by its touch callbacks.
 */
public final class VehicleInfoTouchListener implements RecyclerView.OnItemTouchListener {
    public final VehicleInfoWidget widget;

    public VehicleInfoTouchListener(VehicleInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final native void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent);

    @Override
    public final native boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent);

    @Override
    public final native void onRequestDisallowInterceptTouchEvent(boolean z);
}
