/*
 * Obtains a scheduler from a Callable and routes errors with no other destination to the current
 * thread's uncaught exception handler.
 */
package reactive;

import d8.h_2;

import java.util.concurrent.Callable;

public final class ReactiveUtils {

    /**
     * 调度器调用
     * @param schedulerCall 调度程序的可调用实例
     * @return 调度实例
     */
    public static h_2 requireScheduler(Callable<h_2> schedulerCall) {
        try {
            h_2 scheduler = schedulerCall.call();
            // This NullPointerException is thrown inside the try, so it passes through q8.a_2.a
            // like any failure of call().
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return scheduler;
        } catch (Throwable t) {
            throw q8.a_2.a(t);
        }
    }

    /**
     * 输出异常
     * @param e Throwable
     */
    public static void uncaughtError(Throwable e) {
        if (e == null) {
            // A null error becomes a NullPointerException, so the handler always receives a
            // non-null Throwable.
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        e.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
    }
}
