/*
 * Runnable that wraps a ViewInputTask, kept in a final field for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewInputSecondTask implements Runnable {
    public final ViewInputTask inputTask;

    public ViewInputSecondTask(ViewInputTask inputTask) {
        this.inputTask = inputTask;
    }

    @Override
    public final native void run();
}
