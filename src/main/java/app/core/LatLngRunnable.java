/*
 * Runnable that, when run, asks the tracker it was built with to make its fz request.
 */
package app.core;

public final class LatLngRunnable implements Runnable {
    public final TravelTracker tracker;

    public LatLngRunnable(TravelTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.fetchFz();
    }
}
