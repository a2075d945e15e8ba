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
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.tpms.bridge.TpmsPollTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * TPMS service for an Anruier receiver attached over raw USB.
 */
public class AnruierTpmsService extends Service {

    public static native void writeBytes(byte[] data);

    public static native void readTires(AnruierTpmsService service);

    public static native String positionName(int tireIndex);

    public UsbEndpoint outEndpoint;

    public UsbDevice usbDevice;

    public UsbManager usbManager;

    public UsbInterface usbInterface;

    public UsbDeviceConnection usbConnection;

    public UsbEndpoint inEndpoint;

    public Thread readThread;

    /**
     * volatile, so a change is seen by other threads without locking.
     */
    public volatile boolean running = false;

    public long lastSeenTime = 0L;

    public final HashMap<Integer, Long> lastSeenTimes = new HashMap<>();

    /**
     * All four commands are seven bytes with the same first two bytes and last byte; only bytes 2
     * and 4 differ.
     */
    public static final byte[] CMD_INIT = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0x03, (byte) 0x01, (byte) 0xFF, (byte) 0x00, (byte) 0x0D};

    public static final byte[] CMD_POLL = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0x04, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x0D};

    public static final byte[] CMD_RESET = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0xF5, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x0D};

    public static final byte[] CMD_ACK = new byte[]{(byte) 0x55, (byte) 0x20, (byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x0D};

    /**
     * Tire order here is FL, FR, BL, BR, unlike OushangCarService, which puts BR before BL.
     */
    public static final String[] POSITIONS = {"FL", "FR", "BL", "BR"};

    public TpmsPollTask serialPort;

    public long pollIntervalMs = 0;

    public long timeoutMs = 0;

    public int packetCount = 0;

    public int errorCount = 0;

    public long lastPollTime = 0L;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Both handlers post to the main looper, so their tasks run one at a time on the UI thread.
     */
    public final Handler pollHandler = new Handler(Looper.getMainLooper());

    public final HashMap<Integer, int[]> tireReadings = new HashMap<>();

    public final HashMap<String, long[]> tireStates = new HashMap<>();

    public final HashSet<Integer> activeSensorIds = new HashSet<>();

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public final native void onReceive(Context context, Intent intent);
    };

    /**
     * Broadcasts every stored tire state; states not refreshed within a day are dropped.
     */
    public final void broadcastTireData() {
        // One clock reading before the loop means every entry's age is measured against the same
        // instant.
        long currentTimeMillis = System.currentTimeMillis();
        // Removing while iterating needs exclusive access, but the lock only excludes code that
        // also synchronizes on tireStates.
        synchronized (tireStates) {
            Iterator<Map.Entry<String, long[]>> iterator = tireStates.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, long[]> entry = iterator.next();
                long[] value = entry.getValue();
                // Index 4 is compared with currentTimeMillis, so it holds a millisecond timestamp;
                // index 0 is pressure and index 1 temperature.
                long age = currentTimeMillis - value[4];
                // 86,400,000 ms is 24 hours, and an entry exactly one day old is already dropped.
                if (age >= 86400000L) {
                    // Removing through the iterator avoids ConcurrentModificationException, and a
                    // dropped entry is not broadcast.
                    iterator.remove();
                    String key = entry.getKey();
                    continue;
                }
                Intent intent = new Intent("ACTION_TPMS_DATA");
                intent.putExtra("position", entry.getKey());
                // Values are truncated to int and sent as strings, so a stored pressure of 235
                // goes out as "235".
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

    public final native void closeDevice();

    public final native void onDeviceAttached(UsbDevice device);

    public final native void openDevice();

    public final native void writeCommand(byte[] cmd, int packetId);

    public final native void onDeviceDetached(UsbDevice device);

    public final native void startPolling();

    public final native boolean sendCommand(byte[] cmd);

    @Override
    public final native IBinder onBind(Intent intent);

    @Override
    public final native void onCreate();

    @Override
    public final native void onDestroy();

    @Override
    public final native int onStartCommand(Intent intent, int flags, int startId);

    /**
     * Inner class, so a binder a client holds keeps this service reachable.
     */
    public final class LocalBinder extends Binder {
    }
}
