/*
 * Stand-in: XTask's entry class (com.xuexiang.xtask, not served), with what the PathSelector AAR
 * calls: a new task chain, a step from a TaskCommand, posting to the main thread, and the debug
 * switch (which turns on step logging).
 */
package com.xuexiang.xtask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xtask.api.TaskChainEngine;
import com.xuexiang.xtask.api.step.XTaskStep;
import com.xuexiang.xtask.core.step.impl.TaskCommand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class XTask {

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;
    private static volatile boolean debug;

    private XTask() {
    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    public static TaskChainEngine getTaskChain() {
        return new TaskChainEngine("TaskChain-" + COUNT.incrementAndGet());
    }

    public static XTaskStep getTask(TaskCommand command) {
        return new XTaskStep("TaskStep-" + COUNT.incrementAndGet(), command);
    }

    /** Queues the runnable on the main thread; false if it could not be queued. */
    public static boolean postToMain(Runnable runnable) {
        synchronized (XTask.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler.post(runnable);
    }

    /** Runs background work of a task chain. */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void log(String message) {
        if (debug) {
            Log.d("XTask", message);
        }
    }
}
