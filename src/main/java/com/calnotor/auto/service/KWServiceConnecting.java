package com.calnotor.auto.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import kwservice.ServiceBinder;

public class KWServiceConnecting implements ServiceConnection {

    /**
     * Static, so it holds one process-wide value.
     */
    public static boolean bound;
    public ServiceBinder binder;
    public static KWServiceConnecting instance;

    public static native KWServiceConnecting a();

    public final native boolean b();

    public final native boolean c();

    @Override
    public final native void onServiceConnected(ComponentName name, IBinder service);

    /**
     * Called when the hosting process dies. The binding remains, and onServiceConnected may be
     * called again after a restart. Both callbacks run on the main thread.
     */
    @Override
    public final native void onServiceDisconnected(ComponentName componentName);
    /**
     * 子任务
     */
    public static final class ConnectionTask implements Runnable {
        @Override
        public final native void run();
    }

};
