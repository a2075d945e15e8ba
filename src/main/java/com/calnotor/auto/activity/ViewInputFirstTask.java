/*
 * Runnable that wraps a ViewInputTask, held in a final field for its native run method.
 */
package com.calnotor.auto.activity;

public final class ViewInputFirstTask implements Runnable {
    public final ViewInputTask inputTask;

    public ViewInputFirstTask(ViewInputTask inputTask) {
        this.inputTask = inputTask;
    }

    @Override
    public final native void run();
}
