/*
 * Runs AppHelper.refreshFloatWidgets. RefreshWidgetsTask posts it 200 ms after hiding the floating
 * widgets.
 */
package app.ui;

import app.core.AppHelper;

public final class DelayedRebuildTask implements Runnable {
    @Override
    public final void run() {
        AppHelper.refreshFloatWidgets();
    }
}
