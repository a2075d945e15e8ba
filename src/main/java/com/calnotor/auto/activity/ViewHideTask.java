/*
 * Runnable keeping a single WactivityView, fixed at construction, for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewHideTask implements Runnable {
    public final WactivityView view;

    public ViewHideTask(WactivityView view) {
        this.view = view;
    }

    @Override
    public final native void run();
}
