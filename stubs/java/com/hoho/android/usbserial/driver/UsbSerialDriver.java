/*
 * Stand-in: replaces the UsbSerialDriver interface of usb-serial-for-android, which is not
 * served. A driver is one USB device and its serial ports.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
