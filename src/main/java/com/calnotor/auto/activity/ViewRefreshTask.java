/*
 * Runnable holding one WactivityView, set at construction, for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewRefreshTask implements Runnable {
    public final WactivityView view;

    public ViewRefreshTask(WactivityView view) {
        this.view = view;
    }

    @Override
    public final native void run();
}
