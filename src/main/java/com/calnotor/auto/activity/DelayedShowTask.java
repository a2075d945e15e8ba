/*
 * A Runnable that carries an IndexActivity to its native run method.
 */
package com.calnotor.auto.activity;

public final class DelayedShowTask implements Runnable {
    public final IndexActivity activity;

    public DelayedShowTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void run();
}
