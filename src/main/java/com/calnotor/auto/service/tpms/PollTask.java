package com.calnotor.auto.service.tpms;

/**
 * Bound to one TpmsService2 instance; the final field cannot be repointed later.
 */
public final class PollTask implements Runnable {

    public final TpmsService2 service;

    public PollTask(TpmsService2 service) {
        this.service = service;
    }

    @Override
    public final native void run();
}
