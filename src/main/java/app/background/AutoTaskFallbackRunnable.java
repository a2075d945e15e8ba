/*
 * Runs a scheduled task's start action through FloatButtonService.instance with the origin
 * "autotask", writing a log entry first when flag is "1".
 */
package app.background;

import app.core.Logger;

import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.service.FloatButtonService;

public final class AutoTaskFallbackRunnable implements Runnable {

    public final String flag;
    public final String logTag;
    public final AutoTaskModel taskModel;

    public AutoTaskFallbackRunnable(String flag, String logTag, AutoTaskModel taskModel) {
        this.flag = flag;
        this.logTag = logTag;
        this.taskModel = taskModel;
    }

    @Override
    public void run() {
        // Only the logging depends on flag; the action below runs for every flag value.
        if (flag.equals("1")) {
            Logger.error("计划任务执行3", logTag);
        }
        // No getService() call comes first here, so FloatButtonService.instance must already be
        // set, or this line throws NullPointerException.
        FloatButtonService.instance.runAction(taskModel.start_action, taskModel.start_action_app, "autotask");
    }
}
