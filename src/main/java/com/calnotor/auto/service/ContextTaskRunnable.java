package com.calnotor.auto.service;

import android.content.Context;

/**
 * Captures a receiver and a context so the work can be posted and run later.
 */
public final class ContextTaskRunnable implements Runnable {
    public final BaseReceive receiver;
    public final Context context;

    public ContextTaskRunnable(BaseReceive receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final native void run();
}
