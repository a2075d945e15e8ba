/*
 * Handles the address lookup reply for one coordinate pair: it passes the place names found on to
 * weather fetching and clears the manager's pending-address flag once the reply is used, completes
 * or fails.
 */
package app.core;

import com.calnotor.auto.http.BaseEntity;

import java.util.Map;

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

    /**
     * Reply to get.address: with a positive code the place names it found go to fetchWeather for
     * the same coordinates, which then announces the location and caches it.
     */
    @Override
    public final void onNext(Object result) {
        BaseEntity entity = (BaseEntity) result;
        // A non-positive code or a non-map result returns without clearing addressPending; only
        // onComplete or onError clear it in that case.
        if (entity.getCode() <= 0 || !(entity.getResult() instanceof Map)) {
            return;
        }
        Map place = (Map) entity.getResult();
        owner.addressPending = false;
        // Keys missing from the map, or mapped to null, arrive as empty strings; the last argument
        // is always false here.
        owner.fetchWeather(owner.adCode, lat, lng, text(place, "province"), text(place, "city"), text(place, "area"), text(place, "town"), false);
    }

    public static String text(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    @Override
    public final void onComplete() {
        owner.addressPending = false;
    }

    @Override
    public final void onError(Throwable t) {
        owner.addressPending = false;
    }
}
