/*
 * Stand-in: XTask's ICanceller (com.xuexiang.xtask, not served): what TaskChainEngine.start()
 * hands back to stop a running chain.
 */
package com.xuexiang.xtask.thread.pool.cancel;

public interface ICanceller {
    void cancel();

    boolean isCancelled();
}
