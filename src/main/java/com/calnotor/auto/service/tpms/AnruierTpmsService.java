/*
 * Talks to a TPMS receiver over raw USB bulk transfers. Devices arrive from the receiver
 * registered in onCreate or from the scan in onStartCommand, and go to attachDevice, which asks
 * for permission when needed. openDevice then claims the bulk interface, starts a reader thread,
 * posts a delayed TpmsKickTask and schedules polling, all on the main-looper uiHandler. Frames
 * handed to handleFrame update the per-position maps and tireStates, then a broadcastTireData call
 * is posted to send every stored state. closeDevice undoes openDevice; it runs first inside
 * openDevice, on a matching detach and in onDestroy.
 */
package com.calnotor.auto.service.tpms;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import android.util.Log;

import app.callbacks.ActionDispatchRunnable;
import app.tpms.bridge.TpmsKickTask;
import app.tpms.bridge.TpmsPollTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * TPMS service for an Anruier receiver attached over raw USB.
 */
public class AnruierTpmsService extends Service {

    /**
     * Action of the permission answer; attachDevice targets it at this package, and
     * AnruierUsbReceiver opens the device when it arrives with permission granted.
     */
    public static final String ACTION_USB_PERMISSION = "com.calnotor.auto.ANR_USB_PERMISSION";

    /** Logs bytes as hex. */
    public static void writeBytes(byte[] data) {
        // Masking each byte to 0-255 prints it as two hex digits, so a byte of -1 shows as "FF";
        // trim drops the last space.
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        Log.d("AnruierTpms", sb.toString().trim());
    }

    /** One poll: asks the receiver for fresh readings and sends every stored tyre state. */
    public static void pollData(AnruierTpmsService service) {
        // Set before the write, so it records the attempt even when writeCommand fails and only
        // counts an error.
        service.lastPollTime = System.currentTimeMillis();
        service.writeCommand(CMD_POLL);
        // Sends the states already stored, not the answer to this poll; any answer reaches
        // tireStates later through handleFrame.
        service.broadcastTireData();
    }

    /** Positions 1 to 4 are FL, FR, BL, BR; any other value has no name. */
    public static String positionName(int tireIndex) {
        // Checked against POSITIONS.length, so 0, 5 or a larger byte value gives null, which
        // handleFrame counts as an error.
        if (tireIndex < 1 || tireIndex > POSITIONS.length) {
            return null;
        }
        return POSITIONS[tireIndex - 1];
    }

    /**
     * The USB handles from here to inEndpoint are set together by openDevice and cleared together
     * by closeDevice; sendCommand copies usbConnection and outEndpoint into locals before using
     * them.
     */
    public UsbEndpoint outEndpoint;

    public UsbDevice usbDevice;

    public UsbManager usbManager;

    public UsbInterface usbInterface;

    public UsbDeviceConnection usbConnection;

    public UsbEndpoint inEndpoint;

    public Thread readThread;

    /**
     * Volatile, so the value written by openDevice or closeDevice is visible to any other thread
     * that reads it.
     */
    public volatile boolean running = false;

    /**
     * Time of the last accepted tyre frame for any position; lastSeenTimes keeps the same per
     * position 1-4.
     */
    public long lastSeenTime = 0L;

    public final HashMap<Integer, Long> lastSeenTimes = new HashMap<>();

    public static final byte[] CMD_INIT = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0x03, (byte) 0x01, (byte) 0xFF, (byte) 0x00, (byte) 0x0D};

    public static final byte[] CMD_POLL = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0x04, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x0D};

    public static final byte[] CMD_RESET = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0xF5, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x0D};

    public static final byte[] CMD_ACK = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x0D};

    public static final String[] POSITIONS = {"FL", "FR", "BL", "BR"};

    /**
     * The TpmsPollTask currently posted on uiHandler, kept so startPolling and closeDevice can
     * remove it before it runs.
     */
    public TpmsPollTask serialPort;

    /**
     * Stays 0 until startPolling sets it to 10 000 ms.
     */
    public long pollIntervalMs = 0;

    /**
     * Set to 86 400 000 ms (one day) in onCreate.
     */
    public long timeoutMs = 0;

    /**
     * Counts every frame given to handleFrame, rejected ones included; errorCount counts bad
     * checksums, unknown positions and failed writes.
     */
    public int packetCount = 0;

    public int errorCount = 0;

    public long lastPollTime = 0L;

    /**
     * Runs the poll task, the delayed TpmsKickTask and the broadcasts posted from handleFrame on
     * the main thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public final Handler pollHandler = new Handler(Looper.getMainLooper());

    /**
     * Position 1-4 → {pressure kPa, temperature °C, status, battery} from the last accepted frame.
     */
    public final HashMap<Integer, int[]> tireReadings = new HashMap<>();

    /**
     * Position name → {pressure, temperature, status, battery, time ms}; element 4 is what
     * broadcastTireData ages. Guarded by its own monitor.
     */
    public final HashMap<String, long[]> tireStates = new HashMap<>();

    /**
     * Sensor ids seen so far; a set, so a repeated id is kept once.
     */
    public final HashSet<Integer> activeSensorIds = new HashSet<>();

    public final AnruierUsbReceiver usbReceiver = new AnruierUsbReceiver(this);

    public static final class AnruierUsbReceiver extends BroadcastReceiver {
        public final AnruierTpmsService outer;

        public AnruierUsbReceiver(AnruierTpmsService outer) {
            this.outer = outer;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device extra can be null; the attach and permission branches check it and
            // onDeviceDetached checks it itself.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (device != null) {
                    outer.attachDevice(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                outer.onDeviceDetached(device);
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                // Permission is checked again with UsbManager before opening, not taken from the
                // intent alone.
                if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        && outer.usbManager.hasPermission(device)) {
                    // Stored in the field because openDevice reads usbDevice rather than taking a
                    // parameter.
                    outer.usbDevice = device;
                    outer.openDevice();
                }
            }
        }
    }

    /**
     * Broadcasts every stored tire state; states not refreshed within a day are dropped.
     */
    public final void broadcastTireData() {
        // One timestamp for the whole pass, so every entry is aged against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        // Same monitor as the put in handleFrame, so no entry changes while the map is iterated.
        synchronized (tireStates) {
            Iterator<Map.Entry<String, long[]>> iterator = tireStates.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, long[]> entry = iterator.next();
                long[] value = entry.getValue();
                // E.g. a state stored 90 000 000 ms ago is past 86 400 000, so it is removed and
                // not sent.
                long age = currentTimeMillis - value[4];
                if (age >= 86400000L) {
                    // Removal goes through the iterator, which keeps the running iteration valid.
                    iterator.remove();
                    String key = entry.getKey();
                    continue;
                }
                Intent intent = new Intent("ACTION_TPMS_DATA");
                intent.putExtra("position", entry.getKey());
                // Values are cast to int and sent as decimal strings, matching the other TPMS
                // services' extras.
                intent.putExtra("pressure", String.valueOf((int) value[0]));
                intent.putExtra("temperature", String.valueOf((int) value[1]));
                intent.putExtra("protocol", "ANR");
                sendBroadcast(intent);
                String key = entry.getKey();
                long pressure = value[0];
                long temperature = value[1];
                long ageSeconds = age / 1000L;
            }
        }
    }

    /**
     * Decodes one frame from the reader (the bytes after 55 20, CR not included). The layout is
     * derived from the commands (55 20 cmd 01 data 00 0D) and the reader's 9-10 byte frames:
     * cmd, position 1-4, pressureHi, pressureLo (kPa), temperature + 50 (°C), status, battery,
     * sensorId, xor of the bytes before it. Command 0x01 carries a tyre; other commands are
     * answers to ours and are acknowledged only by counting.
     */
    public final void handleFrame(byte[] frame, int length) {
        // Counted before any check, so short and non-tyre frames raise packetCount too.
        packetCount++;
        // Short frames and frames of other commands return here without raising errorCount.
        if (length < 9 || frame[0] != 0x01) {
            return;
        }
        int check = 0;
        // XOR of bytes 0-7; e.g. 01 01 00 E6 4B 00 64 07 gives CE, which byte 8 must equal.
        for (int i = 0; i < 8; i++) {
            check ^= frame[i] & 0xFF;
        }
        if (check != (frame[8] & 0xFF)) {
            errorCount++;
            return;
        }
        int position = frame[1] & 0xFF;
        String name = positionName(position);
        if (name == null) {
            errorCount++;
            return;
        }
        // Big-endian; in the example above 00 E6 gives 230 kPa.
        int pressure = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        // Offset of 50, so 4B (75) gives 25 °C and 00 gives −50 °C.
        int temperature = (frame[4] & 0xFF) - 50;
        int status = frame[5] & 0xFF;
        int battery = frame[6] & 0xFF;
        int sensorId = frame[7] & 0xFF;
        long now = System.currentTimeMillis();
        // Every accepted frame refreshes lastSeenTime, lastSeenTimes, activeSensorIds,
        // tireReadings and tireStates in that order; only the tireStates write is locked.
        lastSeenTime = now;
        lastSeenTimes.put(position, now);
        activeSensorIds.add(sensorId);
        tireReadings.put(position, new int[]{pressure, temperature, status, battery});
        synchronized (tireStates) {
            tireStates.put(name, new long[]{pressure, temperature, status, battery, now});
        }
        // Posted to the main looper, so the broadcast runs there whatever thread called
        // handleFrame, and it sends all stored states, not only this one.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                broadcastTireData();
            }
        });
    }

    public final void closeDevice() {
        // Cleared before the connection is released.
        running = false;
        if (serialPort != null) {
            // Drops the pending poll, so no poll fires at a closed connection; startPolling posts
            // a fresh one.
            uiHandler.removeCallbacks(serialPort);
            serialPort = null;
        }
        // The field is nulled before the close, so sendCommand, which reads it into a local,
        // returns false from then on.
        UsbDeviceConnection connection = usbConnection;
        usbConnection = null;
        if (connection != null) {
            try {
                if (usbInterface != null) {
                    connection.releaseInterface(usbInterface);
                }
                connection.close();
            } catch (Exception ignored) {
            }
        }
        inEndpoint = null;
        outEndpoint = null;
        usbInterface = null;
        // Only the reference is dropped; the thread itself is not joined here.
        readThread = null;
    }

    /** Takes a device with a bulk in/out pair; asks for permission when it is not held yet. */
    public final void attachDevice(UsbDevice device) {
        // A device without a bulk in/out pair is ignored and usbDevice keeps its old value.
        if (findBulkInterface(device) == null) {
            return;
        }
        // Stored before the permission check so openDevice, which reads the field, can use it
        // right away.
        usbDevice = device;
        if (usbManager.hasPermission(device)) {
            openDevice();
            return;
        }
        Intent permission = new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName());
        // From API 31 a PendingIntent must state its mutability; mutable lets the system add the
        // device and grant extras the receiver reads.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0, permission, flags));
    }

    /**
     * Returns the first interface holding both a bulk IN and a bulk OUT endpoint; other endpoint
     * types are skipped, and a null device or no match gives null.
     */
    public static UsbInterface findBulkInterface(UsbDevice device) {
        if (device == null) {
            return null;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            boolean in = false;
            boolean out = false;
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = true;
                    } else {
                        out = true;
                    }
                }
            }
            if (in && out) {
                return intf;
            }
        }
        return null;
    }

    /**
     * Claims the bulk interface of usbDevice, starts the reader thread, sends CMD_INIT and starts
     * polling.
     */
    public final void openDevice() {
        // Closing first means a reopen never leaves an earlier connection claimed.
        closeDevice();
        UsbInterface intf = findBulkInterface(usbDevice);
        if (intf == null) {
            return;
        }
        // Each failure below returns with every handle still null and running false, as
        // closeDevice left them.
        UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
        if (connection == null) {
            return;
        }
        // force=true lets the claim detach a kernel driver bound to the interface.
        if (!connection.claimInterface(intf, true)) {
            connection.close();
            return;
        }
        // If an interface has several bulk endpoints of one direction, the last one found is kept.
        for (int e = 0; e < intf.getEndpointCount(); e++) {
            UsbEndpoint ep = intf.getEndpoint(e);
            if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                continue;
            }
            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                inEndpoint = ep;
            } else {
                outEndpoint = ep;
            }
        }
        usbInterface = intf;
        usbConnection = connection;
        // Set before the reader thread starts, so that thread sees it true from its first check.
        running = true;
        readThread = new Thread(new ActionDispatchRunnable(3, this), "anr-tpms-read");
        readThread.start();
        // The kick runs 500 ms after opening.
        uiHandler.postDelayed(new TpmsKickTask(this), 500L);
        // The first poll fires pollIntervalMs after this, not at once.
        startPolling();
    }

    /** Writes a command to the receiver; nothing is written without an open connection. */
    public final void writeCommand(byte[] cmd) {
        // The only place a failed write is counted; sendCommand itself keeps no count.
        if (!sendCommand(cmd)) {
            errorCount++;
        }
    }

    public final void onDeviceDetached(UsbDevice device) {
        // Only the device this service holds is closed; other detaches and a null device are
        // ignored.
        if (device != null && device.equals(usbDevice)) {
            closeDevice();
            usbDevice = null;
        }
    }

    /** Polls every pollIntervalMs (10 s) through TpmsPollTask. */
    public final void startPolling() {
        // Removing the old task first keeps a single poll chain after repeated opens.
        if (serialPort != null) {
            uiHandler.removeCallbacks(serialPort);
        }
        pollIntervalMs = 10000L;
        serialPort = new TpmsPollTask(this);
        uiHandler.postDelayed(serialPort, pollIntervalMs);
    }

    public final boolean sendCommand(byte[] cmd) {
        UsbDeviceConnection connection = usbConnection;
        UsbEndpoint out = outEndpoint;
        if (connection == null || out == null) {
            return false;
        }
        // True only when bulkTransfer reports every byte written within the 1000 ms timeout; a
        // short write or −1 is failure.
        return connection.bulkTransfer(out, cmd, cmd.length, 1000) == cmd.length;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A new empty binder per bind; it exposes no methods.
        return new LocalBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // usbManager is needed by attachDevice, the receiver and onStartCommand, so it is set
        // before the receiver is registered.
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        timeoutMs = 86400000L;
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up the receiver is registered not exported, so apart from system
            // broadcasts only this app's own permission answer reaches it.
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws; the error is swallowed so
            // closeDevice still runs.
            unregisterReceiver(usbReceiver);
        } catch (Exception ignored) {
        }
        closeDevice();
        super.onDestroy();
    }

    /** Looks for an attached receiver on each start while none is open. */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Skips the scan while a connection is open; only the first device with a bulk pair is
        // taken.
        if (usbConnection == null && usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                if (findBulkInterface(device) != null) {
                    attachDevice(device);
                    break;
                }
            }
        }
        // START_STICKY asks the system to restart the service after it is killed, running this
        // scan again.
        return START_STICKY;
    }

    public final class LocalBinder extends Binder {
    }
}
