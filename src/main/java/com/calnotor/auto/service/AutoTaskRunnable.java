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

    /** Tries again once a second until the float service (the action runner) is up, at most 10 times. */
    public int attempts = 0;

    @Override
    public final void run() {
        FloatButtonService service = FloatButtonService.getService(Boolean.TRUE);
        if (service != null) {
            service.runAction(task.start_action, task.start_action_app, "autotask");
        } else if (++attempts <= 10 && ctx.handler != null) {
            ctx.handler.postDelayed(this, 1000L);
        }
    }
}
