/*
 * Runnable that writes CMD_ACK to the Anruier receiver; a failed write only raises errorCount.
 */
package com.calnotor.auto.service.tpms;

public final class WriteTask implements java.lang.Runnable {

    public final AnruierTpmsService service;

    public WriteTask(AnruierTpmsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.writeCommand(AnruierTpmsService.CMD_ACK);
    }
}
