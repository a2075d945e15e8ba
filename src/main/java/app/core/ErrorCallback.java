package app.core;

import d8.g_2;
import f8.b_2;

public final class ErrorCallback implements g_2 {
    public final WeatherLocationManager owner;
    public final Double lat;
    public final Double lng;

    public ErrorCallback(WeatherLocationManager owner, Double lat, Double lng) {
        this.owner = owner;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final void e(b_2 d) {
    }

    @Override
    public final native void i(Object result);

    @Override
    public final void b() {
        // Both completion and failure clear the owner's addressPending flag; lat and lng are only
        // stored here.
        owner.addressPending = false;
    }

    @Override
    public final void onError(Throwable t) {
        owner.addressPending = false;
    }
}
