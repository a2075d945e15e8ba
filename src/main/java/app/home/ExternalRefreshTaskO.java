package app.home;

import app.core.AppHelper;

/**
 * Holds no host reference. It only calls AppHelper.refresh when run.
 */
public final class ExternalRefreshTaskO implements Runnable {
    @Override
    public void run() {
        AppHelper.refresh();
    }
}
