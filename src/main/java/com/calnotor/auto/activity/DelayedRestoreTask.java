/*
 * A Runnable that carries an IndexActivity to its native run method.
 */
package com.calnotor.auto.activity;

public final class DelayedRestoreTask implements Runnable {
    public final IndexActivity activity;

    public DelayedRestoreTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void run();
}
