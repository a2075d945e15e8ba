/*
 * Keeps the last place and weather request state for the whole app and decides, for each location
 * fix, whether to ask the server for weather. fetchWeather skips an unchanged "lat_lng" key and an
 * in-flight request unless forced; within 15 minutes of the last request it only broadcasts
 * "LocationChange", or with an incomplete address may start a throttled address lookup. Otherwise
 * it stores the place in its fields, saves the request as "LastWeatherLocationInfo" and posts it;
 * the observer stores the reply, and on error it clears the state and schedules CallbackRunner.
 * refresh replays the stored place with the 15-minute window opened.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.RxService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONObject;

public final class WeatherLocationManager {
    public static WeatherLocationManager instance;
    /**
     * Last positive weather reply as JSON, also saved as "LastLocationInfo".
     */
    public JsonObject cachedJson;
    /**
     * Counts failures in a row; onError schedules at most 10 follow-ups, and a positive reply sets
     * it back to 0.
     */
    public int retryCount = 0;
    /**
     * True from posting a weather request until onComplete or onError; new unforced calls are
     * dropped in the meantime.
     */
    public boolean requesting = false;
    /**
     * When true, the next request sends "nocache" as "1"; the flag is cleared right after that
     * request is built.
     */
    public boolean noCache = false;
    public String adCode = "";
    public Double latitude;
    /**
     * Chained initialiser: latitude is set to 0.0 first, then longitude to the same value.
     */
    public Double longitude = latitude = Double.valueOf(0.0d);
    public String province = "";
    public String city = "";
    public String area = "";
    public String town = "";
    public String lastLocationKey = "";
    /**
     * Counts the weather requests sent and is passed to the server as "rc".
     */
    public int requestCount = 0;
    public Long lastRequestTime;
    /**
     * Both times start at 0, so the first call falls outside the 15-minute window and the first
     * address lookup is not throttled.
     */
    public Long lastAddressTime = lastRequestTime = 0L;
    public boolean addressPending = false;
    public boolean addressLookupEnabled = false;

    public static synchronized WeatherLocationManager getInstance() {
        if (instance == null) {
            instance = new WeatherLocationManager();
        }
        return instance;
    }

    public final void fetchWeather(String code, final Double lat, final Double lng, final String province, final String city, final String area, final String town, final boolean force) {
        HashMap params;
        // Key of the fix; for example 31.2 and 121.5 give "31.2_121.5". A repeated key returns
        // without any action unless force is set.
        final String locationKey = lat + "_" + lng;
        if (force || !this.lastLocationKey.equals(locationKey)) {
            if (force || !this.requesting) {
                // 900000 ms is 15 minutes; inside that window no weather request is sent, whatever
                // the place.
                if (Long.valueOf(System.currentTimeMillis() - this.lastRequestTime.longValue()).longValue() < 900000) {
                    if (province.equals("") || city.equals("") || area.equals("")) {
                        // An incomplete address triggers a lookup only if lookups are enabled,
                        // none is pending and the last one started 30 s or more ago;
                        // ErrorCallback, given the fix, observes the reply.
                        if (!this.addressLookupEnabled || Long.valueOf(System.currentTimeMillis() - this.lastAddressTime.longValue()).longValue() < 30000L || this.addressPending) {
                            return;
                        }
                        this.addressPending = true;
                        this.lastAddressTime = System.currentTimeMillis();
                        HashMap addressParams = new HashMap();
                        addressParams.put("method", "get.address");
                        addressParams.put("province", province);
                        addressParams.put("city", city);
                        addressParams.put("area", area);
                        addressParams.put("town", town);
                        addressParams.put("lat", String.valueOf(lat));
                        addressParams.put("lng", String.valueOf(lng));
                        AutoNaviHelper.addCommonParams(addressParams);
                        ((APIFunction) RxService.createMusicApi(APIFunction.class, true)).postData(addressParams).compose(ApiConstant.setThread()).subscribe(new ErrorCallback(this, lat, lng));
                        return;
                    } else {
                        // With a full address, the new place is broadcast with the stored adCode,
                        // not the code argument, and saved as "LastWeatherLocationInfo"; the
                        // manager's own place fields stay as they were.
                        Intent intent = new Intent();
                        intent.setAction("LocationChange");
                        intent.putExtra("adCode", this.adCode);
                        intent.putExtra("location_area", area);
                        intent.putExtra("location_city", city);
                        intent.putExtra("location_town", town);
                        intent.putExtra("location_lat", lat);
                        intent.putExtra("location_lng", lng);
                        App.getInstance().sendBroadcast(intent);
                        HashMap weatherParams = new HashMap();
                        weatherParams.put("method", "get.weather");
                        weatherParams.put("code", this.adCode);
                        weatherParams.put("province", province);
                        weatherParams.put("city", city);
                        weatherParams.put("area", area);
                        weatherParams.put("town", town);
                        weatherParams.put("lat", String.valueOf(lat));
                        weatherParams.put("lng", String.valueOf(lng));
                        CacheManager.putValue("LastWeatherLocationInfo", new JSONObject(weatherParams).toString());
                        return;
                    }
                }
                // A forced call leaves lastRequestTime alone, so it does not open a new 15-minute
                // window for later calls.
                if (!force) {
                    this.lastRequestTime = Long.valueOf(System.currentTimeMillis());
                }
                // An empty code with a known city is sent as "000000".
                if (city.length() > 0 && code.equals("")) {
                    code = "000000";
                }
                final String resolvedCode = code;
                this.lastLocationKey = locationKey;
                this.requesting = true;
                this.adCode = resolvedCode;
                this.latitude = lat;
                this.longitude = lng;
                this.province = province;
                this.city = city;
                this.area = area;
                this.town = town;
                this.requestCount++;
                params = new HashMap();
                params.put("method", "get.weather");
                params.put("code", resolvedCode);
                params.put("province", province);
                params.put("city", city);
                params.put("area", area);
                params.put("town", town);
                params.put("lat", String.valueOf(lat));
                params.put("lng", String.valueOf(lng));
                params.put("nocache", this.noCache ? "1" : "0");
                params.put("rc", String.valueOf(this.requestCount));
                // The JSON is built before addCommonParams adds to the map, so the saved
                // "LastWeatherLocationInfo" holds only the place fields, nocache and rc.
                JSONObject paramsJson = new JSONObject(params);
                AutoNaviHelper.addCommonParams(params);
                final String locationJson = paramsJson.toString();
                // Saved only when the code or province has more than one character, so an empty
                // place does not overwrite an earlier one.
                if (resolvedCode.length() > 1 || province.length() > 1) {
                    CacheManager.putValue("LastWeatherLocationInfo", locationJson);
                }
                this.noCache = false;
                ((APIFunction) RxService.createMusicApi(APIFunction.class, true)).postData(params).compose(ApiConstant.setThread()).subscribe(new Observer() {
                    /**
                     * A positive reply is the weather of this place: it becomes cachedJson, is
                     * stored as "LastLocationInfo" (WeatherWidget reads it there) and the widgets
                     * are told by "RefreshLocationInfo"; the retry counter starts over.
                     */
                    @Override
                    public final void onNext(Object value) {
                        BaseEntity entity = (BaseEntity) value;
                        // A non-positive code or a null result leaves cachedJson, the stored info
                        // and retryCount unchanged.
                        if (entity.getCode() <= 0 || entity.getResult() == null) {
                            return;
                        }
                        WeatherLocationManager manager = WeatherLocationManager.this;
                        manager.retryCount = 0;
                        Gson gson = new Gson();
                        manager.cachedJson = gson.toJsonTree(entity.getResult()).getAsJsonObject();
                        CacheManager.putValue("LastLocationInfo", gson.toJson(manager.cachedJson));
                        Intent intent = new Intent();
                        intent.setAction("RefreshLocationInfo");
                        App.getInstance().sendBroadcast(intent);
                    }

                    @Override
                    public final void onComplete() {
                        WeatherLocationManager.this.requesting = false;
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public final void onError(Throwable error) {
                        // Clearing lastLocationKey and lastRequestTime lets the follow-up call
                        // pass both the repeat check and the 15-minute window.
                        WeatherLocationManager.this.requesting = false;
                        WeatherLocationManager.this.lastLocationKey = "";
                        WeatherLocationManager weatherLocationManager = WeatherLocationManager.this;
                        weatherLocationManager.lastRequestTime = 0L;
                        int i = weatherLocationManager.retryCount;
                        // After 10 failures in a row no more follow-ups are scheduled; new
                        // Handler() binds to the looper of the thread running onError.
                        if (i < 10) {
                            weatherLocationManager.retryCount = i + 1;
                            new Handler().postDelayed(new CallbackRunner(weatherLocationManager), 10000L);
                        }
                    }
                });
                return;
            }
            return;
        }
    }

    /**
     * Clears lastRequestTime so the stored place is requested again at once; an unforced call for
     * an unchanged place still stops at the repeat check.
     */
    public final void refresh(Boolean force) {
        this.lastRequestTime = 0L;
        fetchWeather(this.adCode, this.latitude, this.longitude, this.province, this.city, this.area, this.town, force.booleanValue());
    }

    public final native void c(Boolean force);
}
