package app.core;

/**
 * Posted 8 s after a successful record upload (and after a geocode pass through
 * DeferredActionRunnable kind 3); runs the tracker's next non-forced upload, which stops by itself
 * once the trip is no longer active.
 */
public final class NextUploadTask implements Runnable {
    public final TravelTracker tracker;

    public NextUploadTask(TravelTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.uploadRecords(false);
    }
}
