/*
 * Stand-in: XTask's ITaskResult (com.xuexiang.xtask, not served): how a task chain ended, passed
 * to the chain callback. Code 0 is success; otherwise the message is the failing step's error.
 */
package com.xuexiang.xtask.core.param;

public interface ITaskResult {
    int SUCCESS = 0;
    int ERROR = -1;

    int getCode();

    String getMessage();
}
