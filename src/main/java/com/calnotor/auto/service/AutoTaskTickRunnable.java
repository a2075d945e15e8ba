package com.calnotor.auto.service;

/**
 * Used as the service's tickTask. onDestroy removes it from the handler by this reference.
 */
public final class AutoTaskTickRunnable implements Runnable {
    public final AutoTaskService ctx;

    public AutoTaskTickRunnable(AutoTaskService service) {
        this.ctx = service;
    }

    @Override
    public final native void run();
}
