/*
 * Reads tyre frames from a USB-serial adapter at 19200 baud in either of two formats, chosen per
 * frame by its first byte. A device from onCreate's scan or the receiver goes to onDeviceAttached,
 * then openDevice opens the port, starts SerialInputOutputManager, sends CMD_START and starts
 * PollTask on pollHandler. onNewData appends to frameBuffer and decodeFrames parses, with both
 * holding lock, and broadcastReading publishes each reading. closePort cancels the poll, stops the
 * reader, closes the port, clears the buffer and resets protocol.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.util.Arrays;
import com.calnotor.auto.model.TireData;

public class TpmsService2 extends Service {

    /**
     * Action of the permission answer, distinct from TpmsService's so each service reacts only to
     * its own request.
     */
    public static final String ACTION_USB_PERMISSION = "com.calnotor.auto.TPMS2_USB_PERMISSION";

    /** Keep-alive period while a port is open. */
    public static final long KEEPALIVE_MS = 5000L;

    /**
     * True when the default prober returns a driver; a null device is false without probing.
     */
    public static boolean isSupported(UsbDevice usbDevice) {
        return usbDevice != null && UsbSerialProber.getDefaultProber().probeDevice(usbDevice) != null;
    }

    public UsbManager usbManager;

    public SerialInputOutputManager serialManager;

    /**
     * Non-null only while a port is open; PollTask, sendFrame and writeRaw all stop when it is
     * null.
     */
    public UsbSerialPort uSerP;

    public FrameWriter frameWriter;

    public FrameBuffer frameBuffer;

    public Intent broadcastIntent = new Intent("ACTION_TPMS_DATA");

    /**
     * Sent when a port opens and again by keepAlive after a silence; CMD_KEEPALIVE is sent every
     * period.
     */
    public static final byte[] CMD_START = new byte[]{(byte) 0x63, (byte) 0x00};

    public static final byte[] CMD_KEEPALIVE = new byte[]{(byte) 0x68};

    public final TireData[] tires = new TireData[]{new TireData("FL", 0, 0), new TireData("FR", 0, 0), new TireData("BL", 0, 0), new TireData("BR", 0, 0)};

    /**
     * Monitor shared by FrameBuffer.append, FrameBuffer.drain and decodeFrames.
     */
    public final Tpms2Lock lock = new Tpms2Lock();

    /**
     * Set on open and on each reading; keepAlive compares against it.
     */
    public long lastDataTime = 0L;

    /**
     * Both counters only grow: retryCount per resent CMD_START, pollCount per keep-alive, the
     * latter reset by startPolling.
     */
    public int retryCount = 0;

    /**
     * Used to move closePort off the reader thread after a read error.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Handler pollHandler = new Handler(Looper.getMainLooper());

    public int pollCount = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        frameWriter = new FrameWriter();
        // Writer and buffer exist before any port can open, since openDevice and serialListener
        // use them at once.
        frameBuffer = new FrameBuffer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
        // The receiver stays registered even without a UsbManager; only the startup scan is
        // skipped.
        if (usbManager == null) {
            return;
        }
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

    @Override
    public final IBinder onBind(Intent intent) {
        return new Tpms2LocalBinder();
    }

    public final void onDeviceAttached(UsbDevice device) {
        // With permission already held the port opens now; otherwise the receiver opens it on a
        // granted answer.
        if (usbManager.hasPermission(device)) {
            openDevice(device);
            return;
        }
        Intent permission = new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName());
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0, permission, flags));
    }

    public final void onDeviceDetached(UsbDevice device) {
        // Only the device of the open port closes it; other detaches and a null device are
        // ignored.
        if (device != null && uSerP != null && device.equals(uSerP.getDevice())) {
            closePort();
        }
    }

    /**
     * Opens the first serial port at 19200 8N1, starts reading, sends CMD_START and starts the
     * keep-alive polling.
     */
    public final void openDevice(UsbDevice device) {
        // Closing first means a repeat open replaces the port rather than leaving two open.
        closePort();
        try {
            UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
            if (driver == null || driver.getPorts().isEmpty()) {
                return;
            }
            UsbSerialPort port = driver.getPorts().get(0);
            port.open(usbManager.openDevice(device));
            uSerP = port;
            port.setParameters(19200, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
            // Reset here so keepAlive measures silence from the moment of opening, not from an
            // earlier port.
            retryCount = 0;
            lastDataTime = System.currentTimeMillis();
            serialManager = new SerialInputOutputManager(port, serialListener);
            serialManager.start();
            // sendFrame writes on its own thread, so this returns before the start command reaches
            // the port.
            sendFrame("start", CMD_START);
            startPolling();
        } catch (Exception e) {
            closePort();
        }
    }

    public final void closePort() {
        // The poll is cancelled first, so no keep-alive runs against a port being closed.
        if (pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
            pollTask = null;
        }
        if (serialManager != null) {
            serialManager.stop();
            serialManager = null;
        }
        if (uSerP != null) {
            try {
                uSerP.close();
            } catch (Exception ignored) {
            }
            uSerP = null;
        }
        if (frameBuffer != null) {
            // Zeroes the stored bytes and empties the buffer, so a later port never parses
            // leftovers.
            FrameBuffer.drain(frameBuffer.data, lock);
            frameBuffer.length = 0;
        }
        // Reset so the next port's format is detected again from its first valid frame.
        protocol = null;
    }

    public final void startPolling() {
        if (pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
        }
        pollCount = 0;
        pollTask = new PollTask(this);
        // The first keep-alive goes out KEEPALIVE_MS after opening.
        pollHandler.postDelayed(pollTask, KEEPALIVE_MS);
    }

    /**
     * Stores the reading and sends it as ACTION_TPMS_DATA (kPa and °C as whole-number strings).
     */
    public final void broadcastReading(Tpms2TireReading reading) {
        if (reading.index < 0 || reading.index >= tires.length) {
            return;
        }
        // Any reading with a valid index counts as data for keepAlive's silence check.
        lastDataTime = System.currentTimeMillis();
        TireData tire = tires[reading.index];
        // Truncated: a T620 value of 230.5 kPa is sent as 230.
        tire.pressure = (int) reading.pressure;
        tire.temperature = reading.temperature;
        Intent intent = new Intent(broadcastIntent);
        intent.putExtra("position", tire.position);
        intent.putExtra("pressure", String.valueOf(tire.pressure));
        intent.putExtra("temperature", String.valueOf(tire.temperature));
        // decodeFrames sets protocol just before each call, so the label matches the frame being
        // sent.
        intent.putExtra("protocol", protocol == ProtocolType.STEELMATE_T620 ? "T620" : "LS");
        sendBroadcast(intent);
    }

    /** Writes a command; the tag only names it for the caller. */
    public final void sendFrame(String tag, byte[] data) {
        if (uSerP == null || frameWriter == null) {
            return;
        }
        // Returns before the bytes are written; success and failure are not reported back.
        frameWriter.write(data);
    }

    /**
     * Sends CMD_KEEPALIVE. With no data for three periods, CMD_START is sent again.
     */
    public final void keepAlive() {
        sendFrame("keepalive", CMD_KEEPALIVE);
        pollCount++;
        // A zero lastDataTime skips the check; e.g. with no data for 16 s (over 15 s) CMD_START
        // goes out again, and again on each later keep-alive until a reading arrives.
        if (lastDataTime != 0 && System.currentTimeMillis() - lastDataTime > 3 * KEEPALIVE_MS) {
            retryCount++;
            sendFrame("start", CMD_START);
        }
    }

    /**
     * Decodes every whole frame held in the buffer (see the protocol note on ProtocolType) and
     * keeps the rest for the next read.
     */
    public final void decodeFrames() {
        // Holding lock keeps FrameBuffer.append and drain from changing the bytes while they are
        // parsed and compacted.
        synchronized (lock) {
            byte[] d = frameBuffer.data;
            int start = 0;
            while (start < frameBuffer.length) {
                int b0 = d[start] & 0xFF;
                int left = frameBuffer.length - start;
                if (b0 == 0x55) {
                    // Fewer than 3 bytes cannot show the header and len, so parsing waits for
                    // more.
                    if (left < 3) {
                        break;
                    }
                    // A 55 without AA, or a len under 8, is noise: skip one byte and look again.
                    if ((d[start + 1] & 0xFF) != 0xAA || (d[start + 2] & 0xFF) < 8) {
                        start++;
                        continue;
                    }
                    int len = d[start + 2] & 0xFF;
                    // An incomplete frame stays in the buffer for the next read.
                    if (left < len) {
                        break;
                    }
                    int check = 0;
                    // XOR of bytes 0-6 only; a failed check still skips the whole len bytes, with
                    // no reading sent.
                    for (int i = 0; i < 7; i++) {
                        check ^= d[start + i] & 0xFF;
                    }
                    if (check == (d[start + 7] & 0xFF)) {
                        protocol = ProtocolType.LS_PROTOCOL;
                        // E.g. 55 AA 08 00 43 4B 00 FF: idx 0, 43 (67) × 3.44 = 230.48 kPa, 4B
                        // (75) − 50 = 25 °C.
                        broadcastReading(new Tpms2TireReading(d[start + 3] & 0xFF, (d[start + 4] & 0xFF) * 3.44f, (d[start + 5] & 0xFF) - 50));
                    }
                    start += len;
                } else if (b0 == 0x63) {
                    // A 63 frame is 6 bytes; fewer and parsing waits.
                    if (left < 6) {
                        break;
                    }
                    int sum = 0;
                    // Low byte of the sum of bytes 0-4; e.g. 63 01 09 01 3C sums to 170, so byte 5
                    // must be AA.
                    for (int i = 0; i < 5; i++) {
                        sum += d[start + i] & 0xFF;
                    }
                    if ((sum & 0xFF) != (d[start + 5] & 0xFF)) {
                        // On a bad sum only the 63 byte is skipped, so a real frame starting later
                        // is still found.
                        start++;
                        continue;
                    }
                    protocol = ProtocolType.STEELMATE_T620;
                    int raw = ((d[start + 2] & 0xFF) << 8) | (d[start + 3] & 0xFF);
                    // In that example 09 01 is 2305, so 230.5 kPa, idx 1 is FR, and 3C (60) − 40 =
                    // 20 °C.
                    broadcastReading(new Tpms2TireReading(d[start + 1] & 0xFF, raw / 10f, (d[start + 4] & 0xFF) - 40));
                    start += 6;
                } else {
                    // Any other byte is skipped.
                    start++;
                }
            }
            // Moves the unparsed tail to the front so a frame split across reads joins up next
            // time.
            System.arraycopy(d, start, d, 0, frameBuffer.length - start);
            frameBuffer.length -= start;
        }
    }

    public final SerialInputOutputManager.Listener serialListener = new SerialInputOutputManager.Listener() {
        @Override
        public final void onNewData(byte[] data) {
            // Runs on the reader thread; append and decode each take lock, so the bytes stay
            // consistent between them.
            frameBuffer.append(data, lock);
            decodeFrames();
        }

        @Override
        public final void onRunError(Exception e) {
            // closePort is posted to the main thread, where pollHandler and PollTask run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    closePort();
                }
            });
        }
    };

    /**
     * Accumulates incoming serial bytes until whole frames can be parsed.
     */
    public static final class FrameBuffer {
        /**
         * Fixed 4096-byte store; length counts the valid bytes at its start.
         */
        public byte[] data = new byte[4096];
        public int length = 0;

        /** Clears the bytes of a buffer. */
        public static void drain(byte[] data, Tpms2Lock lock) {
            synchronized (lock) {
                // Only the bytes are zeroed; the caller resets length.
                Arrays.fill(data, (byte) 0);
            }
        }

        /** Adds received bytes; a buffer that would overflow is emptied first. */
        public final void append(byte[] incoming, Tpms2Lock lock) {
            synchronized (lock) {
                // When the new bytes would not fit, everything held is dropped first, including
                // any partial frame.
                if (length + incoming.length > data.length) {
                    length = 0;
                }
                // A single chunk larger than the buffer is cut to its first 4096 bytes.
                int n = Math.min(incoming.length, data.length);
                System.arraycopy(incoming, 0, data, length, n);
                length += n;
            }
        }
    }

    public final Tpms2UsbReceiver usbReceiver = new Tpms2UsbReceiver(this);

    public static final class Tpms2UsbReceiver extends BroadcastReceiver {
        public final TpmsService2 outer;

        public Tpms2UsbReceiver(TpmsService2 outer) {
            this.outer = outer;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Can be null; isSupported and onDeviceDetached handle null and the permission branch
            // checks it.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (isSupported(device)) {
                    outer.onDeviceAttached(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                outer.onDeviceDetached(device);
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                // A denied permission is ignored; the port stays closed until the next attach.
                if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    outer.openDevice(device);
                }
            }
        }
    }

    /**
     * Null until the first valid frame; closePort resets it.
     */
    public ProtocolType protocol = null;

    /**
     * Set by the first frame that decodes (derived layouts, the bodies being lost):
     * LS_PROTOCOL frames are 55 AA len idx pressure temperature status xor (pressure raw × 3.44
     * kPa, temperature raw − 50 °C); STEELMATE_T620 frames answer the 63 start command as
     * 63 idx pressureHi pressureLo temperature sum (pressure in 0.1 kPa, temperature raw − 40 °C,
     * sum = low byte of the five bytes before it).
     */
    public enum ProtocolType {
        LS_PROTOCOL, STEELMATE_T620
    }

    /**
     * PollTask compares itself with this field, so a task replaced or cancelled stops posting
     * itself.
     */
    public PollTask pollTask = null;

    public final class FrameWriter {
        /** Writes on a worker thread, so a slow port never blocks the main looper. */
        public final void write(final byte[] data) {
            // A new thread per write, so two quick writes may reach the port in either order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeRaw(data);
                }
            }, "tpms2-write").start();
        }

        public final void writeRaw(byte[] data) {
            // Read once into a local, so closePort nulling the field during the write does not
            // affect this call.
            UsbSerialPort port = uSerP;
            if (port == null) {
                return;
            }
            try {
                // 1000 ms timeout; write errors are swallowed and nothing is retried.
                port.write(data, 1000);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * One decoded reading: slot 0-3, pressure in kPa before truncation, temperature in °C.
     */
    public static final class Tpms2TireReading {
        public int index;
        public float pressure;
        public int temperature;

        public Tpms2TireReading(int index, float pressure, int temperature) {
            this.index = index;
            this.pressure = pressure;
            this.temperature = temperature;
        }
    }

    public final class Tpms2LocalBinder extends Binder {
    }

    /**
     * Empty class used only as a monitor.
     */
    public static final class Tpms2Lock {
    }
}
