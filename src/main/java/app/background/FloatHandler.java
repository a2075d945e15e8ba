/*
 * Handler tied to one float button service; its message handling is native, and the nested
 * FloatReadyRunnable, when run, marks that service's float as ready.
 */
package app.background;

import android.os.Handler;
import android.os.Message;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatHandler extends Handler {

    public final FloatButtonService service;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so this must
     * be built on a thread that has one.
     */
    public FloatHandler(FloatButtonService service) {
        this.service = service;
    }

    @Override
    public native void handleMessage(Message msg);

    // Sets the service's floatReady flag to true.
    public static final class FloatReadyRunnable implements Runnable {

        public final FloatHandler handler;

        public FloatReadyRunnable(FloatHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.service.floatReady = true;
        }
    }

}
