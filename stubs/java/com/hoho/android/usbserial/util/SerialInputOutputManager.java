/*
 * Stand-in: replaces SerialInputOutputManager of usb-serial-for-android (not served). A thread
 * reads the port and hands each chunk to the listener; a read or write failure ends it through
 * onRunError.
 */
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;

public class SerialInputOutputManager implements Runnable {

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private final UsbSerialPort port;
    private final Listener listener;
    private final byte[] readBuffer = new byte[4096];
    private volatile boolean running;
    private Thread thread;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) {
            throw new IllegalStateException("already started");
        }
        running = true;
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    public synchronized void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void writeAsync(byte[] data) throws IOException {
        port.write(data, 1000);
    }

    @Override
    public void run() {
        try {
            while (running) {
                int n = port.read(readBuffer, 200);
                if (n > 0 && listener != null) {
                    byte[] data = new byte[n];
                    System.arraycopy(readBuffer, 0, data, 0, n);
                    listener.onNewData(data);
                }
            }
        } catch (Exception e) {
            if (running && listener != null) {
                listener.onRunError(e);
            }
        } finally {
            running = false;
        }
    }
}
