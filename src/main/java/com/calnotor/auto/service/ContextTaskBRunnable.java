package com.calnotor.auto.service;

import android.content.Context;

/**
 * Same captured fields as ContextTaskRunnable, but a separate class with its own run.
 */
public final class ContextTaskBRunnable implements Runnable {
    public final BaseReceive receiver;
    public final Context context;

    public ContextTaskBRunnable(BaseReceive receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final native void run();
}
