/*
 * Runnable that closes and reopens the Anruier device; openDevice also closes first, so the close
 * runs twice.
 */
package com.calnotor.auto.service.tpms;

public final class ReconnectTask implements java.lang.Runnable {

    public final AnruierTpmsService service;

    public ReconnectTask(AnruierTpmsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.closeDevice();
        service.openDevice();
    }
}
