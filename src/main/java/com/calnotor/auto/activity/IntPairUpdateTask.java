/*
 * A Runnable that carries an IndexActivity and two ints, first and second, to its native run
 * method.
 */
package com.calnotor.auto.activity;

public final class IntPairUpdateTask implements Runnable {
    public final IndexActivity activity;
    public final int first;
    public final int second;

    public IntPairUpdateTask(IndexActivity activity, int first, int second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final native void run();
}
