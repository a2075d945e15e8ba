package com.calnotor.auto.activity;

/**
 * The activity and the flag are fixed at construction and read later by run().
 */
public final class BooleanUpdateTask implements Runnable {
    public final IndexActivity activity;
    public final boolean flag;

    public BooleanUpdateTask(IndexActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final native void run();
}
