/*
 * Runnable that holds one WactivityView in a final field for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewDetachTask implements Runnable {
    public final WactivityView view;

    public ViewDetachTask(WactivityView view) {
        this.view = view;
    }

    @Override
    public final native void run();
}
