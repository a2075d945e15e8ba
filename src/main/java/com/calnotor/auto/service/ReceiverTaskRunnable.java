package com.calnotor.auto.service;

/**
 * Holds only the receiver, with no Context, unlike the context task runnables.
 */
public final class ReceiverTaskRunnable implements Runnable {
    public final BaseReceive receiver;

    public ReceiverTaskRunnable(BaseReceive receiver) {
        this.receiver = receiver;
    }

    @Override
    public final native void run();
}
