/*
 * Runnable that restarts the app through AppHelper; the permission click posts it after a delay.
 */
package app.settings;

import app.core.AppHelper;

public final class RestartDelayedRunnable implements Runnable {
    public RestartDelayedRunnable() {
    }

    @Override
    public final void run() {
        AppHelper.getInstance();
        AppHelper.restartApp();
    }
}
