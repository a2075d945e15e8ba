/*
 * Stand-in: XTask's ITaskChainCallback (com.xuexiang.xtask, not served): told when a chain starts,
 * completes, fails or is cancelled; on the main thread when isCallBackOnMainThread() is true.
 */
package com.xuexiang.xtask.core;

import com.xuexiang.xtask.core.param.ITaskResult;

public interface ITaskChainCallback {
    boolean isCallBackOnMainThread();

    void onTaskChainStart(ITaskChainEngine engine);

    void onTaskChainCompleted(ITaskChainEngine engine, ITaskResult result);

    void onTaskChainError(ITaskChainEngine engine, ITaskResult result);

    void onTaskChainCancelled(ITaskChainEngine engine);
}
