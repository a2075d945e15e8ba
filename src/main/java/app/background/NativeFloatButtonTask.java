package app.background;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;

public final class NativeFloatButtonTask implements Runnable {

    public final FloatButtonService service;

    public NativeFloatButtonTask(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    /**
     * Long press on the side button: still held, and not moved, 900 ms after the press (890
     * leaves slack under the delay, as in the music float's check).
     */
    @Override // java.lang.Runnable
    public final void run() {
        if (this.service.lastCheckTime != null && System.currentTimeMillis() - this.service.lastCheckTime >= 890) {
            this.service.lastCheckTime = null;
            this.service.handleLongClickAction(CacheManager.getString2("float_button_long_click"), "button", "");
        }
    }
}
