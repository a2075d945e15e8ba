/*
 * Stand-in: a small serial port over android.hardware.usb, replacing the chip drivers of
 * usb-serial-for-android (not served). Bulk transfers carry the data; setParameters sends the
 * line setup the chip needs: CH34x vendor requests, CP210x vendor requests, or CDC-ACM
 * SET_LINE_CODING for anything else.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

public class CommonUsbSerialPort implements UsbSerialPort {
    private final UsbDevice device;
    private final int dataInterface;
    private final UsbEndpoint readEndpoint;
    private final UsbEndpoint writeEndpoint;
    private UsbDeviceConnection connection;

    public CommonUsbSerialPort(UsbDevice device, int dataInterface, UsbEndpoint readEndpoint, UsbEndpoint writeEndpoint) {
        this.device = device;
        this.dataInterface = dataInterface;
        this.readEndpoint = readEndpoint;
        this.writeEndpoint = writeEndpoint;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public void open(UsbDeviceConnection connection) throws IOException {
        if (connection == null) {
            throw new IOException("no connection");
        }
        if (this.connection != null) {
            throw new IOException("already open");
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (!connection.claimInterface(intf, true)) {
                throw new IOException("could not claim interface " + i);
            }
        }
        this.connection = connection;
        int vendor = device.getVendorId();
        if (vendor == UsbSerialProber.VENDOR_SILABS) {
            // IFC_ENABLE
            control(0x41, 0x00, 0x0001, dataInterface, null);
        } else if (vendor == UsbSerialProber.VENDOR_WCH) {
            // CH34x init sequence: serial init, then modem control (DTR/RTS on)
            control(0x40, 0xA1, 0, 0, null);
            control(0x40, 0xA4, ~((1 << 5) | (1 << 6)) & 0xFF, 0, null);
        }
    }

    @Override
    public void close() throws IOException {
        UsbDeviceConnection c = connection;
        connection = null;
        if (c == null) {
            throw new IOException("already closed");
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            try {
                c.releaseInterface(device.getInterface(i));
            } catch (Exception ignored) {
            }
        }
        c.close();
    }

    @Override
    public boolean isOpen() {
        return connection != null;
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        checkOpen();
        int vendor = device.getVendorId();
        if (vendor == UsbSerialProber.VENDOR_SILABS) {
            byte[] baud = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24)};
            control(0x41, 0x1E, 0, dataInterface, baud);
            // SET_LINE_CTL: data bits in bits 8-15, parity in 4-7, stop bits (0 = 1) in 0-3
            control(0x41, 0x03, (dataBits << 8) | (parity << 4) | (stopBits == STOPBITS_1 ? 0 : 2), dataInterface, null);
        } else if (vendor == UsbSerialProber.VENDOR_WCH) {
            // Divisor as the CH34x data sheet gives it: 1532620800 / baud, with prescaler 3
            long factor = 1532620800L / baudRate;
            int divisor = 3;
            while (factor > 0xFFF0 && divisor > 0) {
                factor >>= 3;
                divisor--;
            }
            factor = 0x10000 - factor;
            int value = (int) ((factor & 0xFF00) | divisor | 0x80);
            control(0x40, 0x9A, 0x1312, value, null);
            control(0x40, 0x9A, 0x0F2C, (int) (factor & 0xFF), null);
            // LCR: receive and transmit on, 8 data bits
            control(0x40, 0x9A, 0x2518, 0x00C3, null);
        } else {
            byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                    (byte) (stopBits == STOPBITS_1 ? 0 : 2), (byte) parity, (byte) dataBits};
            // CDC SET_LINE_CODING on the control interface (the one before the data interface)
            control(0x21, 0x20, 0, Math.max(0, dataInterface - 1), coding);
        }
    }

    @Override
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        checkOpen();
        int n = connection.bulkTransfer(readEndpoint, dest, dest.length, timeoutMillis);
        return Math.max(n, 0);
    }

    @Override
    public void write(byte[] src, int timeoutMillis) throws IOException {
        checkOpen();
        int offset = 0;
        while (offset < src.length) {
            int n = connection.bulkTransfer(writeEndpoint, src, offset, src.length - offset, timeoutMillis);
            if (n <= 0) {
                throw new IOException("write failed after " + offset + " of " + src.length + " bytes");
            }
            offset += n;
        }
    }

    private void control(int requestType, int request, int value, int index, byte[] data) throws IOException {
        int n = connection.controlTransfer(requestType, request, value, index, data, data == null ? 0 : data.length, 5000);
        if (n < 0) {
            throw new IOException("control request 0x" + Integer.toHexString(request) + " failed");
        }
    }

    private void checkOpen() throws IOException {
        if (connection == null) {
            throw new IOException("port not open");
        }
    }
}
