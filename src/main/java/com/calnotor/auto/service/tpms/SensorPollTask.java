package com.calnotor.auto.service.tpms;

import app.callbacks.BackgroundTask;
import app.callbacks.UiTask;

/**
 * Bound to one OushangCarService instance; the final field never changes.
 */
public final class SensorPollTask implements Runnable {

    public final OushangCarService service;

    public SensorPollTask(OushangCarService service) {
        this.service = service;
    }

    /**
     * Every 5 s on the main thread: polls the tyres on a worker thread, or (not connected)
     * connects first.
     */
    @Override
    public final void run() {
        if (service.connected) {
            new Thread(new BackgroundTask(5, service)).start();
        } else {
            service.mainHandler.post(new UiTask(5, service));
        }
        service.mainHandler.postDelayed(this, 5000L);
    }
}
