/*
 * Stand-in: XTask's TaskChainEngine (com.xuexiang.xtask, not served). start() runs the added steps
 * one after another on a background thread; the callback then hears onTaskChainCompleted, or
 * onTaskChainError at the first step that throws (later steps are skipped), or
 * onTaskChainCancelled once cancel() was called; on the main thread when the callback asks so.
 */
package com.xuexiang.xtask.api;

import android.util.Log;

import com.xuexiang.xtask.XTask;
import com.xuexiang.xtask.core.ITaskChainCallback;
import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.param.ITaskResult;
import com.xuexiang.xtask.core.step.ITaskStep;
import com.xuexiang.xtask.thread.pool.cancel.ICanceller;

import java.util.ArrayList;
import java.util.List;

public class TaskChainEngine implements ITaskChainEngine {

    private final String name;
    private final List<ITaskStep> steps = new ArrayList<>();
    private ITaskChainCallback callback;
    private volatile boolean cancelled;

    public TaskChainEngine(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public TaskChainEngine addTask(ITaskStep step) {
        if (step != null) {
            steps.add(step);
        }
        return this;
    }

    public TaskChainEngine setTaskChainCallback(ITaskChainCallback callback) {
        this.callback = callback;
        return this;
    }

    public ICanceller start() {
        final List<ITaskStep> chain = new ArrayList<>(steps);
        notifyCallback(0, null);
        XTask.execute(new Runnable() {
            @Override
            public void run() {
                for (ITaskStep step : chain) {
                    if (cancelled) {
                        notifyCallback(3, null);
                        return;
                    }
                    try {
                        XTask.log("step " + step.getName() + " of " + name);
                        step.doTask();
                    } catch (Exception e) {
                        Log.e("XTask", "step " + step.getName() + " of " + name + " failed", e);
                        notifyCallback(2, new Result(ITaskResult.ERROR, String.valueOf(e.getMessage())));
                        return;
                    }
                }
                if (cancelled) {
                    notifyCallback(3, null);
                } else {
                    notifyCallback(1, new Result(ITaskResult.SUCCESS, "success"));
                }
            }
        });
        return this;
    }

    /** event: 0 start, 1 completed, 2 error, 3 cancelled. */
    private void notifyCallback(final int event, final ITaskResult result) {
        final ITaskChainCallback cb = callback;
        if (cb == null) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case 0:
                        cb.onTaskChainStart(TaskChainEngine.this);
                        break;
                    case 1:
                        cb.onTaskChainCompleted(TaskChainEngine.this, result);
                        break;
                    case 2:
                        cb.onTaskChainError(TaskChainEngine.this, result);
                        break;
                    default:
                        cb.onTaskChainCancelled(TaskChainEngine.this);
                        break;
                }
            }
        };
        if (cb.isCallBackOnMainThread()) {
            XTask.postToMain(call);
        } else {
            call.run();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    static final class Result implements ITaskResult {
        private final int code;
        private final String message;

        Result(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
