/*
 * Runnable that holds a WactivityView and the MotionEvent handed to it, both final, for its native
 * run method.
 */
package com.calnotor.auto.activity;

import android.view.MotionEvent;

public final class ViewTouchTask implements Runnable {
    public final WactivityView view;
    public final MotionEvent event;

    public ViewTouchTask(WactivityView view, MotionEvent event) {
        this.view = view;
        this.event = event;
    }

    @Override
    public final native void run();
}
