/*
 * Sends CMD_INIT through the service when its USB connection exists, otherwise does nothing; it
 * never reschedules itself.
 */
package app.tpms.bridge;

import com.calnotor.auto.service.tpms.AnruierTpmsService;

/** USB 连接存在时发送 CMD_INIT 命令 */
public final class TpmsKickTask implements Runnable {
    public final AnruierTpmsService service;
    public TpmsKickTask(AnruierTpmsService s) { this.service = s; }
    @Override public void run() {
        if (service.usbConnection == null) return;
        service.writeCommand(AnruierTpmsService.CMD_INIT);
    }

}
