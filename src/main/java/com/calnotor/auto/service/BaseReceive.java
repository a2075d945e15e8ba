package com.calnotor.auto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class BaseReceive extends BroadcastReceiver {
    /**
     * STATE_IDLE is 0, the same value an unset int holds.
     */
    public static final int STATE_IDLE = 0;

    public boolean registered = false;

    /**
     * lastTime and lastAction start at 0 and "" rather than null, so both hold values before any
     * broadcast arrives. lastTime is a boxed Long.
     */
    public Long lastTime = 0L;
    public String lastAction = "";

    public boolean busy = false;

    @Override
    public final native void onReceive(Context context, Intent intent);

    public final native void c(Context context, Intent intent, boolean isScheduled);

    public final native void d(Context context);


    public final native void e(Context context, List list, int temp_id);


    public final native void f();


    public static native void a(BaseReceive receiver);

    public static native void b(BaseReceive receiver, Context context);
}
