package com.calnotor.auto.service;

import com.calnotor.auto.model.AutoTaskModel;

/**
 * Binds one task to its service so both can be posted and run later. run is implemented in native
 * code.
 */
public final class AutoTaskRunnable implements Runnable {
    public final AutoTaskService ctx;
    public final AutoTaskModel task;

    public AutoTaskRunnable(AutoTaskService service, AutoTaskModel task) {
        this.ctx = service;
        this.task = task;
    }

    @Override
    public final native void run();
}
