/*
 * Stand-in: XTask's TaskCommand (com.xuexiang.xtask, not served): the work of a simple step, given
 * to XTask.getTask; the PathSelector AAR overrides run() to list a folder.
 */
package com.xuexiang.xtask.core.step.impl;

public abstract class TaskCommand {

    public TaskCommand() {
    }

    public abstract void run() throws Exception;
}
