package com.calnotor.auto.service.tpms;

/**
 * Bound to one OushangCarService instance; the final field never changes.
 */
public final class SensorPollTask implements Runnable {

    public final OushangCarService service;

    public SensorPollTask(OushangCarService service) {
        this.service = service;
    }

    @Override
    public final native void run();
}
