package com.calnotor.auto.activity;

public final class SetActivityMessageTask implements Runnable {
    public final SetActivity activity;
    public final String message;

    /**
     * The message is fixed at construction, and run() sees that value.
     */
    public SetActivityMessageTask(SetActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final native void run();
}
