package com.calnotor.auto.service.tpms;

/**
 * Bound to one TpmsService2 instance; the final field cannot be repointed later.
 */
public final class PollTask implements Runnable {

    public final TpmsService2 service;

    public PollTask(TpmsService2 service) {
        this.service = service;
    }

    /** Sends the keep-alive and posts itself again while the port stays open. */
    @Override
    public final void run() {
        if (service.uSerP == null || service.pollTask != this) {
            return;
        }
        service.keepAlive();
        service.pollHandler.postDelayed(this, TpmsService2.KEEPALIVE_MS);
    }
}
