package com.calnotor.auto.activity;

import app.callbacks.TaskRunnable;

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

    /** The message (a captured key) reaches the key-mapping page through TaskRunnable kind 0. */
    @Override
    public final void run() {
        activity.runOnUiThread(new TaskRunnable(0, this, message));
    }
}
