/*
 * Stand-in: XTask's ITaskChainEngine (com.xuexiang.xtask, not served): the running chain, as the
 * chain callback sees it.
 */
package com.xuexiang.xtask.core;

import com.xuexiang.xtask.thread.pool.cancel.ICanceller;

public interface ITaskChainEngine extends ICanceller {
    String getName();
}
