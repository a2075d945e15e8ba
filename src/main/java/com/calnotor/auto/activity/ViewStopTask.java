/*
 * Runnable bound to one WactivityView, stored at construction for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewStopTask implements Runnable {
    public final WactivityView view;

    public ViewStopTask(WactivityView view) {
        this.view = view;
    }

    @Override
    public final native void run();
}
