/*
 * Runnable that kills the app's own process when run.
 */
package app.home;

import android.os.Process;

public final class ProcessKiller implements Runnable {
    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
