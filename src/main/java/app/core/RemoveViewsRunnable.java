/*
 * Detaches the primary and secondary copies held by the ReattachRunnable, leaving its tertiary
 * copy shown; separate try blocks keep one failure from skipping the other.
 */
package app.core;

public final class RemoveViewsRunnable implements Runnable {
    public final ReattachRunnable reattach;

    public RemoveViewsRunnable(ReattachRunnable reattach) {
        this.reattach = reattach;
    }

    @Override
    public final void run() {
        try {
            this.reattach.manager.windowManager.removeView(this.reattach.primaryView);
        } catch (Exception ignored) {
        }

        try {
            this.reattach.manager.windowManager.removeView(this.reattach.secondaryView);
        } catch (Exception ignored) {
        }
    }
}
