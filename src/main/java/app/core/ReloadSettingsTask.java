package app.core;

/**
 * Posted 10 s after a report without a fix; restarts the tracker's location updates, which also
 * reload the cached weather location and trip start from the settings.
 */
public final class ReloadSettingsTask implements Runnable {
    public final TravelTracker tracker;

    public ReloadSettingsTask(TravelTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.startLocationUpdates();
    }
}
