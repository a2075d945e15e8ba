/*
 * Runnable that keeps one WactivityView in a final field for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewResetTask implements Runnable {
    public final WactivityView view;

    public ViewResetTask(WactivityView view) {
        this.view = view;
    }

    @Override
    public final native void run();
}
