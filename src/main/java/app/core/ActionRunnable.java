/*
 * Holds one task so that KeyActionDispatcher.runTask can be scheduled later; runTasks posts it one
 * second after starting the float button service.
 */
package app.core;

import com.calnotor.auto.model.AutoTaskModel;

/** Runs a task through {@link KeyActionDispatcher#runTask}. */
public final class ActionRunnable implements Runnable {
    public final AutoTaskModel model;

    public ActionRunnable(AutoTaskModel task) {
        this.model = task;
    }

    @Override
    public void run() {
        KeyActionDispatcher.runTask(model);
    }
}
