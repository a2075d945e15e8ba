package com.calnotor.auto.activity;

/**
 * The activity and the int value are captured once and used unchanged by run().
 */
public final class IntUpdateTask implements Runnable {
    public final IndexActivity activity;
    public final int value;

    public IntUpdateTask(IndexActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final native void run();
}
