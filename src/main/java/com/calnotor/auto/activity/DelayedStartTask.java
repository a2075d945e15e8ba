/*
 * A Runnable that carries an IndexActivity to its native run method.
 */
package com.calnotor.auto.activity;

public final class DelayedStartTask implements Runnable {
    public final IndexActivity activity;

    public DelayedStartTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void run();
}
