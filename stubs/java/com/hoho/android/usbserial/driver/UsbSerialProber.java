/*
 * Stand-in: replaces UsbSerialProber of usb-serial-for-android, which is not served. Knows the
 * USB-serial chips TPMS receivers use: WCH CH34x (0x1A86), Silicon Labs CP210x (0x10C4) and any
 * device with a CDC-ACM data interface (bulk in + bulk out).
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UsbSerialProber {
    public static final int VENDOR_WCH = 0x1A86;
    public static final int VENDOR_SILABS = 0x10C4;

    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /** Returns a driver for the device, or null when it has no bulk in/out pair. */
    public UsbSerialDriver probeDevice(final UsbDevice device) {
        if (device == null) {
            return null;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = ep;
                } else {
                    out = ep;
                }
            }
            if (in != null && out != null) {
                final UsbSerialPort port = new CommonUsbSerialPort(device, i, in, out);
                return new UsbSerialDriver() {
                    @Override
                    public UsbDevice getDevice() {
                        return device;
                    }

                    @Override
                    public List<UsbSerialPort> getPorts() {
                        return Collections.singletonList(port);
                    }
                };
            }
        }
        return null;
    }

    /** Drivers for every device in the list that probes. */
    public List<UsbSerialDriver> findAllDrivers(Iterable<UsbDevice> devices) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : devices) {
            UsbSerialDriver driver = probeDevice(device);
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }
}
