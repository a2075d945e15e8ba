package com.calnotor.auto.service;

/**
 * Takes no arguments, so run works only from static or global state.
 */
public final class DelayedRefreshRunnable implements Runnable {
    public DelayedRefreshRunnable() {
    }

    @Override
    public final native void run();
}
