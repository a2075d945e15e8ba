/*
 * Runnable that resends every stored Anruier tyre state, dropping states older than a day.
 */
package com.calnotor.auto.service.tpms;

public final class ReadTask implements java.lang.Runnable {

    public final AnruierTpmsService service;

    public ReadTask(AnruierTpmsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.broadcastTireData();
    }
}
