package app.core;

import android.view.View;

import java.util.ArrayList;

public final class ViewRemover implements Runnable {

    public final AddViewTask task;

    public ViewRemover(AddViewTask addViewTask) {
        this.task = addViewTask;
    }

    @Override
    public final void run() {
        FloatWindowManager manager = this.task.manager;
        // When nothing is showing, the method returns and pendingCallbacks is left untouched.
        if (!manager.running) {
            return;
        }
        for (View view : (ArrayList<View>) manager.pendingCallbacks) {
            // Each removal has its own try, so one failing view does not stop removal of the rest.
            // The list is cleared either way.
            try {
                this.task.manager.windowManager.removeView(view);
            } catch (Exception e) {
            }
        }
        this.task.manager.pendingCallbacks.clear();
    }
}
