/*
 * Wraps a CompassWidget so its theme refresh can be posted and run later as a Runnable.
 */
package app.ui;

public final class DeferredRunnable implements Runnable {

    public final CompassWidget target;

    @Override
    public final void run() {
        target.refreshTheme();
    }

    public DeferredRunnable(CompassWidget target) {
        this.target = target;
    }
}
