/*
 * Stand-in: XTask's XTaskStep (com.xuexiang.xtask, not served): a chain step that runs a
 * TaskCommand.
 */
package com.xuexiang.xtask.api.step;

import com.xuexiang.xtask.core.step.ITaskStep;
import com.xuexiang.xtask.core.step.impl.TaskCommand;

public class XTaskStep implements ITaskStep {

    private final String name;
    private final TaskCommand command;

    public XTaskStep(String name, TaskCommand command) {
        this.name = name;
        this.command = command;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void doTask() throws Exception {
        command.run();
    }
}
