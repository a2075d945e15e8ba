/*
 * Runs a scheduled task's start action with the origin "autotask", but only once
 * FloatButtonService.getService(Boolean.TRUE) has returned a service, and logs each outcome when
 * flag is "1".
 */
package app.background;

import app.core.Logger;

import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.service.FloatButtonService;

public final class AutoTaskRunnable implements Runnable {

    public final String flag;
    public final String logTag;
    public final AutoTaskModel taskModel;

    public AutoTaskRunnable(String flag, String logTag, AutoTaskModel taskModel) {
        this.flag = flag;
        this.logTag = logTag;
        this.taskModel = taskModel;
    }

    @Override
    public void run() {
        // The start action runs only when getService returns non-null. With flag "1" both
        // outcomes are logged.
        if (FloatButtonService.getService(Boolean.TRUE) != null) {
            if (flag.equals("1")) {
                Logger.error("计划任务执行2", logTag);
            }
            // The action runs on FloatButtonService.instance, not on the object getService()
            // returned, using the start action and app taken from the task model given at
            // construction.
            FloatButtonService.instance.runAction(taskModel.start_action, taskModel.start_action_app, "autotask");
        } else if (flag.equals("1")) {
            Logger.error("计划任务执行3", "计划执行失败1");
        }
    }
}
