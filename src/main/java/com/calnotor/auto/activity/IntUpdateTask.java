package com.calnotor.auto.activity;

import app.callbacks.PermissionRequestTask;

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

    /** Asks for the permission at index value of the activity's requiredPermissions. */
    @Override
    public final void run() {
        activity.runOnUiThread(new PermissionRequestTask(this, value));
    }
}
