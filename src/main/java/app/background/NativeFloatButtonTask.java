package app.background;

import com.calnotor.auto.service.FloatButtonService;

public final class NativeFloatButtonTask implements Runnable {

    public final FloatButtonService service;

    public NativeFloatButtonTask(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    /**
     * The task body is a native method, so nothing runs in Java.
     */
    @Override // java.lang.Runnable
    public final native void run();
}
