package com.calnotor.auto.service;

import android.content.Context;

import java.util.List;

/**
 * The list is kept by reference, not copied, so changes made to it before run are seen when it
 * runs.
 */
public final class ListDispatchRunnable implements Runnable {
    public final BaseReceive receiver;
    public final Context context;
    public final List list;
    public final int index;

    public ListDispatchRunnable(BaseReceive receiver, Context context, List list, int index) {
        this.receiver = receiver;
        this.context = context;
        this.list = list;
        this.index = index;
    }
    @Override
    public final native void run();
}
