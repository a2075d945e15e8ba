package com.calnotor.auto.service;

/**
 * Used as the service's tickTask. onDestroy removes it from the handler by this reference.
 */
public final class AutoTaskTickRunnable implements Runnable {
    public final AutoTaskService ctx;

    public AutoTaskTickRunnable(AutoTaskService service) {
        this.ctx = service;
    }

    public static final long PERIOD_MS = 60000L;

    /** Reloads the saved tasks every minute, so edits apply without a restart. */
    @Override
    public final void run() {
        ctx.loadTasks();
        if (ctx.handler != null) {
            ctx.handler.postDelayed(this, PERIOD_MS);
        }
    }
}
