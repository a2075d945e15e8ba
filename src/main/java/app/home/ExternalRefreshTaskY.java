/*
 * A runnable that only calls AppHelper.refresh, holding no host reference.
 */
package app.home;

import app.core.AppHelper;

public final class ExternalRefreshTaskY implements Runnable {
    @Override
    public void run() {
        AppHelper.refresh();
    }
}
