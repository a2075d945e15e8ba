/*
 * Runnable made with a WactivityView and a MotionEvent; the view is held in a final field for its
 * native run method.
 */
package com.calnotor.auto.activity;

import android.view.MotionEvent;

public final class ViewGestureTask implements Runnable {
    public final WactivityView view;

    public ViewGestureTask(WactivityView view, MotionEvent event) {
        this.view = view;
    }

    @Override
    public final native void run();
}
