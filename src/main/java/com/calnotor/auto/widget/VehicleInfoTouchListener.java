package com.calnotor.auto.widget;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a reference to the widget for use by its touch callbacks.
 */
public final class VehicleInfoTouchListener implements RecyclerView.q_2 {
    public final VehicleInfoWidget widget;

    public VehicleInfoTouchListener(VehicleInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public final native void a(MotionEvent motionEvent);

    @Override
    public final native boolean b(RecyclerView recyclerView, MotionEvent motionEvent);

    @Override
    public final native void e(boolean z);
}
