/*
 * Runs one of two jobs chosen by kind. Kind 0 treats target as a TpmsService2 USB receiver and
 * argument as a UsbDevice, and has the receiver's outer service open that device. Any other kind
 * requires target to be an ArrayLatchCallback and counts its doneLatch down by one.
 */
package app.tpms.bridge;

import android.hardware.usb.UsbDevice;
import android.os.Handler;

import app.core.ArrayLatchCallback;
import app.core.SharePageParser;
import app.core.SharePageParser.ParseListener;

import com.calnotor.auto.service.tpms.TpmsService2.Tpms2UsbReceiver;

/**
 * 按 kind 分派的任务：0 把 USB 设备交给 TpmsService2 打开，其余让等待中的回调计数减一。
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public DeferredTask(int kind, Object target, Object argument) { this.kind = kind; this.target = target; this.argument = argument; }
    @Override public void run() {
        switch (kind) {
            case 0: { final Tpms2UsbReceiver o = (Tpms2UsbReceiver) target; final UsbDevice d = (UsbDevice) argument; o.outer.openDevice(d); } break;
            // A target that is a ParseListener but not an ArrayLatchCallback throws
            // ClassCastException here.
            default: { final ParseListener o = (ParseListener) target; Handler handler = SharePageParser.mainHandler; ArrayLatchCallback a = (ArrayLatchCallback) o; a.doneLatch.countDown(); } break;
        }
    }
}
