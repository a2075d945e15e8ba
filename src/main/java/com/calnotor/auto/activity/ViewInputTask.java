/*
 * Runnable that pairs a WactivityView with a command string, both fixed at construction, for its
 * native run method.
 */
package com.calnotor.auto.activity;

public final class ViewInputTask implements Runnable {
    public final WactivityView view;
    public final String command;

    public ViewInputTask(WactivityView view, String command) {
        this.view = view;
        this.command = command;
    }

    @Override
    public final native void run();
}
