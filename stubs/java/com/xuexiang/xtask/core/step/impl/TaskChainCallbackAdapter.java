/*
 * Stand-in: XTask's TaskChainCallbackAdapter (com.xuexiang.xtask, not served): a chain callback
 * that does nothing until overridden, called back on the main thread (the PathSelector AAR
 * overrides onTaskChainCompleted to refresh its lists there).
 */
package com.xuexiang.xtask.core.step.impl;

import com.xuexiang.xtask.core.ITaskChainCallback;
import com.xuexiang.xtask.core.ITaskChainEngine;
import com.xuexiang.xtask.core.param.ITaskResult;

public class TaskChainCallbackAdapter implements ITaskChainCallback {

    public TaskChainCallbackAdapter() {
    }

    @Override
    public boolean isCallBackOnMainThread() {
        return true;
    }

    @Override
    public void onTaskChainStart(ITaskChainEngine engine) {
    }

    @Override
    public void onTaskChainCompleted(ITaskChainEngine engine, ITaskResult result) {
    }

    @Override
    public void onTaskChainError(ITaskChainEngine engine, ITaskResult result) {
    }

    @Override
    public void onTaskChainCancelled(ITaskChainEngine engine) {
    }
}
