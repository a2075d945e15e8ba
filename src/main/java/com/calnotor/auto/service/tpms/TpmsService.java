package com.calnotor.auto.service.tpms;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.IBinder;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.calnotor.auto.model.TireData;

public class TpmsService extends Service {
    public static final int DEFAULT_INDEX = 0;

    public static native boolean isSupported(UsbDevice d);

    public FrameParser frameParser;

    public UsbManager usbManager;

    public l5.a_2 serialManager;

    public UsbSerialPort serialPort;

    /**
     * Uses the same action string as the other TPMS services, so one receiver can hear all of
     * them.
     */
    public Intent broadcastIntent = new Intent("ACTION_TPMS_DATA");

    /**
     * Four slots in FL, FR, BL, BR order, created with zeros so each slot exists before any
     * reading arrives.
     */
    public TireData[] tires = new TireData[]{new TireData("FL", 0, 0), new TireData("FR", 0, 0), new TireData("BL", 0, 0), new TireData("BR", 0, 0)};

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override  // android.content.BroadcastReceiver
        public final native void onReceive(Context context, Intent intent);
    };

    public final l5.a_2.a_3 serialListener = new l5.a_2.a_3() {

        @Override
        public final native void a(byte[] data);

        @Override
        public final native void b(Exception e);
    };

    /**
     * Mutable holder: pressure is a float, while temperature is kept as a whole int.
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

    public final native void onDeviceAttached(UsbDevice device);

    public final native void closePort();

    public final native void broadcastReading(TireReading reading);

    public final native void openPort(UsbDevice device);

    @Override
    public final native IBinder onBind(Intent intent);

    @Override
    public final native void onCreate();

    @Override
    public final native void onDestroy();

    /**
     * Inner class, so a held binder keeps this service reachable.
     */
    public final class TpmsLocalBinder extends Binder {
    }

    /**
     * Inner class, so each parser is tied to one service instance.
     */
    public final class FrameParser {
        public final native void consume(byte[] data);

        public final native void feed(byte[] data);
    }
}
