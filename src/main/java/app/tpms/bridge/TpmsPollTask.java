/*
 * Polls the service and reposts itself on uiHandler every 10 seconds while serialPort is non-null.
 * A failed poll is swallowed, and a null serialPort ends the cycle.
 */
package app.tpms.bridge;

import com.calnotor.auto.service.tpms.AnruierTpmsService;

/** 周期拉取 TPMS 数据；串口仍打开时 10 秒后再次执行 */
public final class TpmsPollTask implements Runnable {
    public final AnruierTpmsService service;
    public TpmsPollTask(AnruierTpmsService s) { this.service = s; }
    @Override public void run() {
        try {
            AnruierTpmsService.pollData(service);
        } catch (Throwable e) {
            // 拉取失败时忽略，仍安排下一次拉取
        }
        // schedule next poll
		if (service.serialPort != null) service.uiHandler.postDelayed(this, 10000L);
    }

}
