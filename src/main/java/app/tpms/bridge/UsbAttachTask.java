/*
 * Holds a USB receiver and a device so that running the task later calls attachDevice on the
 * receiver's outer service with that device, which is passed on without a null check.
 */
package app.tpms.bridge;

import android.hardware.usb.UsbDevice;

import com.calnotor.auto.service.tpms.AnruierTpmsService.AnruierUsbReceiver;

/** 把接入的 USB 设备交给所属服务处理 */
public final class UsbAttachTask implements Runnable {
    public final AnruierUsbReceiver owner;
    public final UsbDevice device;
    public UsbAttachTask(AnruierUsbReceiver owner,
                 UsbDevice device) {
        this.owner = owner;
        this.device = device;
    }
    @Override public void run() {
        owner.outer.attachDevice(device);
    }

}
