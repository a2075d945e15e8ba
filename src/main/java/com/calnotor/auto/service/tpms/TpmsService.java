/*
 * Reads tyre frames from a USB-serial adapter through the usb-serial-for-android library. onCreate
 * registers a USB receiver and tries the first supported attached device; attach leads to a
 * permission request or straight to openPort. SerialInputOutputManager hands incoming bytes to
 * serialListener, which feeds FrameParser; the parser rebuilds whole frames, consume checks and
 * decodes them, and broadcastReading updates tires and sends ACTION_TPMS_DATA. closePort runs
 * before each open, on a matching detach, on a read error and in onDestroy.
 */
package com.calnotor.auto.service.tpms;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.calnotor.auto.model.TireData;

public class TpmsService extends Service {
    public static final int DEFAULT_INDEX = 0;

    /** Action of the pending intent that answers the USB permission request. */
    public static final String ACTION_USB_PERMISSION = "com.calnotor.auto.TPMS_USB_PERMISSION";

    /**
     * A device is supported when the serial prober finds a bulk in/out pair on it.
     */
    public static boolean isSupported(UsbDevice d) {
        // True when the default prober returns a driver for the device; a null device is false
        // without probing.
        return d != null && UsbSerialProber.getDefaultProber().probeDevice(d) != null;
    }

    public FrameParser frameParser;

    public UsbManager usbManager;

    public SerialInputOutputManager serialManager;

    /**
     * The open port, or null; the detach branch compares its device to decide whether to close.
     */
    public UsbSerialPort serialPort;

    /**
     * Template only; broadcastReading copies it for each reading, so extras never pile up on this
     * shared intent.
     */
    public Intent broadcastIntent = new Intent("ACTION_TPMS_DATA");

    /**
     * Slots 0-3 line up with the idx byte of a frame; broadcastReading overwrites them in place.
     */
    public TireData[] tires = new TireData[]{new TireData("FL", 0, 0), new TireData("FR", 0, 0), new TireData("BL", 0, 0), new TireData("BR", 0, 0)};

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override  // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Can be null; isSupported returns false for null and the other branches check it.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (isSupported(device)) {
                    onDeviceAttached(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (device != null && serialPort != null && device.equals(serialPort.getDevice())) {
                    closePort();
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                // Only a granted answer opens the port; a denial is ignored until the next attach.
                if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    openPort(device);
                }
            }
        }
    };

    public final SerialInputOutputManager.Listener serialListener = new SerialInputOutputManager.Listener() {

        @Override
        public final void onNewData(byte[] data) {
            // Runs on the SerialInputOutputManager thread, so parsing and broadcasts happen there,
            // not on the main thread.
            frameParser.feed(data);
        }

        @Override
        public final void onRunError(Exception e) {
            // A read error closes the port from the reader thread; it reopens only on a new attach
            // or permission answer.
            closePort();
        }
    };

    /**
     * One decoded reading: slot index, pressure in kPa before truncation, temperature in °C.
     */
    public static final class TireReading {
        public int index;
        public float pressure;
        public int temperature;

        public TireReading(int idx, float pres, int temp) {
            this.index = idx;
            this.pressure = pres;
            this.temperature = temp;
        }
    }

    /**
     * Opens the device at once when permission is already held; otherwise asks for it, and the
     * receiver opens it when the answer arrives.
     */
    public final void onDeviceAttached(UsbDevice device) {
        if (usbManager.hasPermission(device)) {
            openPort(device);
            return;
        }
        Intent permission = new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName());
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0, permission, flags));
    }

    public final void closePort() {
        if (serialManager != null) {
            // The reader is stopped before the port closes, so it does not go on reading a closed
            // port.
            serialManager.stop();
            serialManager = null;
        }
        if (serialPort != null) {
            try {
                serialPort.close();
            } catch (Exception ignored) {
            }
            serialPort = null;
        }
    }

    /**
     * Stores the reading in its slot and sends it as ACTION_TPMS_DATA: position, pressure in kPa
     * and temperature in °C as whole-number strings, protocol "USB".
     */
    public final void broadcastReading(TireReading reading) {
        // The index comes from a raw frame byte of 0-255; anything outside 0-3 is dropped without
        // a broadcast.
        if (reading.index < 0 || reading.index >= tires.length) {
            return;
        }
        TireData tire = tires[reading.index];
        // Truncated, not rounded: 230.48 kPa becomes 230.
        tire.pressure = (int) reading.pressure;
        tire.temperature = reading.temperature;
        // Copy of the template so this reading's extras stay off the shared intent.
        Intent intent = new Intent(broadcastIntent);
        intent.putExtra("position", tire.position);
        intent.putExtra("pressure", String.valueOf(tire.pressure));
        intent.putExtra("temperature", String.valueOf(tire.temperature));
        intent.putExtra("protocol", "USB");
        sendBroadcast(intent);
    }

    /**
     * Opens the first serial port of the device at 9600 8N1 and starts reading it.
     */
    public final void openPort(UsbDevice device) {
        // Closing first means a second attach or permission answer replaces the port instead of
        // leaving two open.
        closePort();
        try {
            UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
            if (driver == null || driver.getPorts().isEmpty()) {
                return;
            }
            UsbSerialPort port = driver.getPorts().get(0);
            // Assigned before open, so a failure in open or setParameters is still closed by
            // closePort in the catch.
            serialPort = port;
            // Without permission openDevice returns null; the resulting exception lands in the
            // catch and closes the port.
            port.open(usbManager.openDevice(device));
            port.setParameters(9600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
            serialManager = new SerialInputOutputManager(port, serialListener);
            serialManager.start();
        } catch (Exception e) {
            closePort();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new TpmsLocalBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // The parser exists before any port can open, since serialListener uses it straight away.
        frameParser = new FrameParser();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
        // The receiver is registered even when no UsbManager is available; only the startup scan
        // is skipped.
        if (usbManager == null) {
            return;
        }
        // Only the first supported device is taken; others wait for their own attach broadcast.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (isSupported(device)) {
                onDeviceAttached(device);
                break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        try {
            unregisterReceiver(usbReceiver);
        } catch (Exception ignored) {
        }
        closePort();
        super.onDestroy();
    }

    public final class TpmsLocalBinder extends Binder {
    }

    public final class FrameParser {
        /** Bytes received but not yet part of a whole frame. */
        public final byte[] pending = new byte[512];
        /**
         * Count of valid bytes at the start of pending.
         */
        public int pendingLength = 0;

        /**
         * Decodes one whole frame: 55 AA len idx pressure temperature status checksum, where len
         * is the frame length (8), idx 0-3 is FL, FR, BL, BR, pressure is raw × 3.44 kPa,
         * temperature is raw − 50 °C and checksum is the XOR of all bytes before it. A frame that
         * fails the checksum is dropped.
         */
        public final void consume(byte[] data) {
            // feed only passes frames of len ≥ 8; this check also guards other callers.
            if (data.length < 8) {
                return;
            }
            int check = 0;
            // XOR of bytes 0-6 only, even when len is longer; e.g. 55 AA 08 00 43 4B 00 gives FF,
            // which byte 7 must equal.
            for (int i = 0; i < 7; i++) {
                check ^= data[i] & 0xFF;
            }
            if (check != (data[7] & 0xFF)) {
                return;
            }
            // In that example idx 00 is FL, 43 (67) × 3.44 = 230.48 kPa, and 4B (75) − 50 = 25 °C.
            int index = data[3] & 0xFF;
            float pressure = (data[4] & 0xFF) * 3.44f;
            int temperature = (data[5] & 0xFF) - 50;
            broadcastReading(new TireReading(index, pressure, temperature));
        }

        /**
         * Appends received bytes and hands every whole frame (from a 55 AA header, len bytes
         * long) to consume. Bytes before a header are skipped.
         */
        public final void feed(byte[] data) {
            for (byte b : data) {
                // A full buffer is emptied and filling restarts, so bytes of a partial frame held
                // there are lost.
                if (pendingLength == pending.length) {
                    pendingLength = 0;
                }
                pending[pendingLength++] = b;
            }
            int start = 0;
            // Three bytes are needed to read the header and len.
            while (pendingLength - start >= 3) {
                if ((pending[start] & 0xFF) != 0x55 || (pending[start + 1] & 0xFF) != 0xAA) {
                    start++;
                    continue;
                }
                int len = pending[start + 2] & 0xFF;
                // A length under 8 cannot hold a frame, so the 55 AA is treated as noise and
                // skipped one byte at a time.
                if (len < 8) {
                    start++;
                    continue;
                }
                // The frame is incomplete; its bytes stay for the next feed.
                if (pendingLength - start < len) {
                    break;
                }
                byte[] frame = new byte[len];
                System.arraycopy(pending, start, frame, 0, len);
                consume(frame);
                start += len;
            }
            // Moves the unparsed tail to the front; e.g. 20 bytes with start 16 leaves 4 bytes at
            // index 0.
            System.arraycopy(pending, start, pending, 0, pendingLength - start);
            pendingLength -= start;
        }
    }
}
