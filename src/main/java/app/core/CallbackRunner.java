/*
 * When run, asks the WeatherLocationManager to refresh, passing Boolean.TRUE.
 */
package app.core;

public final class CallbackRunner implements Runnable {
    public final WeatherLocationManager callback;

    public CallbackRunner(WeatherLocationManager callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.refresh(Boolean.TRUE);
    }
}
