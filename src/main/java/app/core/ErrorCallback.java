package app.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ErrorCallback implements Observer {
    public final WeatherLocationManager owner;
    public final Double lat;
    public final Double lng;

    public ErrorCallback(WeatherLocationManager owner, Double lat, Double lng) {
        this.owner = owner;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final native void onNext(Object result);

    @Override
    public final void onComplete() {
        // Both completion and failure clear the owner's addressPending flag; lat and lng are only
        // stored here.
        owner.addressPending = false;
    }

    @Override
    public final void onError(Throwable t) {
        owner.addressPending = false;
    }
}
