/*
 * Runnable bound to one SetActivity, held in a final field for its native run method.
 */
package com.calnotor.auto.activity;

public final class SetActivityUpdater implements Runnable {
    public final SetActivity activity;

    public SetActivityUpdater(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void run();
}
