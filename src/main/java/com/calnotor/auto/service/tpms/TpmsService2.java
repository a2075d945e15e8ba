package com.calnotor.auto.service.tpms;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.calnotor.auto.model.TireData;

public class TpmsService2 extends Service {

    public static native boolean isSupported(UsbDevice usbDevice);

    public UsbManager usbManager;

    public l5.a_2 serialManager;

    public UsbSerialPort uSerP;

    public FrameWriter frameWriter;

    public FrameBuffer frameBuffer;

    public Intent broadcastIntent = new Intent("ACTION_TPMS_DATA");

    /**
     * CMD_START is two bytes and CMD_KEEPALIVE one byte, unlike the fixed seven-byte commands of
     * AnruierTpmsService.
     */
    public static final byte[] CMD_START = new byte[]{(byte) 0x63, (byte) 0x00};

    public static final byte[] CMD_KEEPALIVE = new byte[]{(byte) 0x68};

    /**
     * Four slots in FL, FR, BL, BR order, zero-filled so each exists before the first reading.
     */
    public final TireData[] tires = new TireData[]{new TireData("FL", 0, 0), new TireData("FR", 0, 0), new TireData("BL", 0, 0), new TireData("BR", 0, 0)};

    /**
     * final, so every caller passing it to the buffer shares the same single object.
     */
    public final Tpms2Lock lock = new Tpms2Lock();

    public long lastDataTime = 0L;

    public int retryCount = 0;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both handlers use the main looper, so polling shares the UI thread with everything else
     * posted there.
     */
    public Handler pollHandler = new Handler(Looper.getMainLooper());

    public int pollCount = 0;

    @Override
    public final native void onCreate();

    @Override
    public final native void onDestroy();

    @Override
    public final native IBinder onBind(Intent intent);

    public final native void onDeviceAttached(UsbDevice device);

    public final native void onDeviceDetached(UsbDevice device);

    public final native void openPort(UsbDevice device);

    public final native void closePort();

    public final native void startPolling();

    public final native void broadcastReading(Tpms2TireReading reading);

    public final native void sendFrame(String tag, byte[] data);

    public final native void keepAlive();

    public final l5.a_2.a_3 serialListener = new l5.a_2.a_3() {
        @Override
        public final native void a(byte[] data);

        @Override
        public final native void b(Exception e);
    };

    /**
     * Accumulates incoming serial bytes until whole frames can be parsed.
     */
    public static final class FrameBuffer {
        /**
         * Fixed 4096-byte capacity allocated once per buffer; length starts at 0 with no bytes
         * held.
         */
        public byte[] data = new byte[4096];
        public int length = 0;

        public static native void drain(byte[] data, Tpms2Lock lock);

        public final native void append(byte[] incoming, Tpms2Lock lock);
    }

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public final native void onReceive(Context context, Intent intent);
    };

    /**
     * Null until assigned, so readers must allow for no protocol being set.
     */
    public ProtocolType protocol = null;

    public enum ProtocolType {
        LS_PROTOCOL, STEELMATE_T620
    }

    /**
     * Starts null; code that uses it must check before calling run.
     */
    public PollTask pollTask = null;

    public final class FrameWriter {
        public final native void write(byte[] data);

        public final native void writeRaw(byte[] data);
    }

    /**
     * A separate type from TpmsService.TireReading with the same fields; the two are not
     * interchangeable.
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
     * Empty class; its instances only serve as the object handed to FrameBuffer.append and drain.
     */
    public static final class Tpms2Lock {
    }
}
