package com.calnotor.auto.service;

/**
 * Holds a ContextTaskRunnable so it can be posted as a separate Runnable.
 */
public final class NestedContextTaskRunnable implements Runnable {
    public final ContextTaskRunnable task;

    public NestedContextTaskRunnable(ContextTaskRunnable task) {
        this.task = task;
    }

    @Override
    public final native void run();
}
