/*
 * Stand-in: XTask's ITaskStep (com.xuexiang.xtask, not served): one step of a task chain.
 */
package com.xuexiang.xtask.core.step;

public interface ITaskStep {
    String getName();

    /** Runs the step's work; an exception ends the chain with an error. */
    void doTask() throws Exception;
}
