/*
 * Runnable carrying one WactivityView in a final field for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewSyncTask implements Runnable {
    public final WactivityView view;

    public ViewSyncTask(WactivityView view) {
        this.view = view;
    }

    @Override
    public final native void run();
}
