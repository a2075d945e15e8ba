package app.core;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.service.FloatButtonService;

/** Runs a task's action on the float button service when the service is available. */
public final class TaskRunnable implements Runnable {
    public final AutoTaskModel model;

    public TaskRunnable(AutoTaskModel task) {
        this.model = task;
    }

    @Override
    public void run() {
        // Nothing runs while the float button service is not running.
        if (FloatButtonService.instance != null) {
            if (model.start_action.equals("openapp")) {
                // An "openapp" action marks the app connected before the action runs.
                App.isConnected = true;
            }
            FloatButtonService.instance.runAction(model.start_action, model.start_action_app, "key");
        }
    }
}
