/*
 * Runnable that opens the Anruier device again; openDevice closes any current connection first.
 */
package com.calnotor.auto.service.tpms;

public final class ConnectTask implements java.lang.Runnable {

    public final AnruierTpmsService service;

    public ConnectTask(AnruierTpmsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.openDevice();
    }
}
