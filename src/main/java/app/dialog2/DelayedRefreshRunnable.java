/*
 * Runnable that calls animateDialog(true) on the WidgetChooserView it was given, so that the call
 * can be posted to run later.
 */
package app.dialog2;

public final class DelayedRefreshRunnable implements Runnable {
    public final WidgetChooserView target;

    public DelayedRefreshRunnable(WidgetChooserView target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.animateDialog(true);
    }
}
