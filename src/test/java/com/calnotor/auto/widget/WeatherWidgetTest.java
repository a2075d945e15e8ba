package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.core.TravelTracker;
import app.core.WeatherLocationManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.model.AppWidgetModel;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
        WeatherLocationManager.instance = null;
        TravelTracker.instance = null;
        IndexActivity.weatherWidget = null;
    }

    private static WeatherWidget weatherCard(IndexActivity activity) {
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "weather_default";
        model.type_key = "1";
        return (WeatherWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
    }

    @Test
    public void theWeatherCardShowsTheCachedWeatherOfTheLastPlace() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        CacheManager.putValue("LastLocationInfo",
                "{\"town\":\"海淀区\",\"weather\":\"晴\",\"temperature\":\"25\",\"tip\":\"适宜出行\"}");

        WeatherWidget widget = weatherCard(activity);

        assertEquals("海淀区", widget.cityView.getText().toString());
        assertEquals("晴", widget.weatherView.getText().toString());
        assertEquals("25°", widget.temperatureView.getText().toString());
        assertEquals("适宜出行", widget.tipView.getText().toString());
        assertEquals(WeekWidget.getWeek(), widget.weekView.getText().toString());
    }

    @Test
    public void theCityLineFollowsTheSavedPlaceAndTheChosenCityType() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        CacheManager.putValue("LastLocationInfo", "{\"town\":\"海淀区\",\"weather\":\"晴\"}");
        // A saved weather place (longer than 10 characters) names the town instead of the reply.
        CacheManager.putValue("LastWeatherLocationInfo", "{\"town\":\"朝阳区\",\"lat\":\"39.9\"}");
        CacheManager.putValue("show_city_type", "city");
        WeatherLocationManager.getInstance().city = "北京市";
        assertEquals("北京市", weatherCard(activity).cityView.getText().toString());

        // No city known: the town stands in.
        WeatherLocationManager.getInstance().city = "";
        assertEquals("朝阳区", weatherCard(activity).cityView.getText().toString());
    }

    /**
     * Asks for the weather of a place as the location tracker does, once the last request has
     * ended and its 15 minutes have passed, and waits for the card to show the place's town.
     */
    private static int temperatureShownFor(WeatherWidget widget, double lat, double lng, String city, String town)
            throws InterruptedException {
        WeatherLocationManager manager = WeatherLocationManager.getInstance();
        AppListFragmentTest.waitUntil(() -> !manager.requesting);
        manager.lastRequestTime = 0L;
        manager.fetchWeather("000000", lat, lng, "省", city, "区", town, false);
        AppListFragmentTest.waitUntil(() -> widget.cityView.getText().toString().equals(town));
        assertEquals(town, widget.cityView.getText().toString());
        String shown = widget.temperatureView.getText().toString();
        assertTrue(shown, shown.endsWith("°"));
        return Integer.parseInt(shown.substring(0, shown.length() - 1));
    }

    @Test
    public void theWeatherCardShowsWhatTheServerWorkedOutForThePlaceGiven() throws Exception {
        MakerServer server = new MakerServer();
        server.start(0);
        try {
            CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            WeatherWidget widget = weatherCard(activity);

            int south = temperatureShownFor(widget, 18.25, 109.5, "三亚市", "迎宾路");
            String southWeather = widget.weatherView.getText().toString();
            int north = temperatureShownFor(widget, 53.5, 122.3, "漠河市", "北极镇");

            // The far north is colder than the tropics whatever the season.
            assertTrue(south + " > " + north, south > north);
            assertTrue(!southWeather.equals("") && !widget.weatherView.getText().toString().equals(""));
        } finally {
            server.stop();
        }
    }

    /**
     * A GPS fix at lat/lng, 31 s after the last one (the location manager holds back closer ones),
     * reported by the tracker as its 50th report is: its report gap and upload gap over.
     */
    public static void fix(IndexActivity activity, double lat, double lng) {
        TravelTracker tracker = TravelTracker.instance;
        tracker.lastReportTime = 0L;
        tracker.lastUploadTime = 0L;
        tracker.reportCount = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5.0f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Waits until the weather of lat has come, then the temperature the card shows. */
    private static int temperatureAfterFix(WeatherWidget widget, double lat) throws InterruptedException {
        AppListFragmentTest.waitUntil(() -> {
            JsonObject reply = WeatherLocationManager.getInstance().cachedJson;
            return reply != null && Math.abs(reply.get("lat").getAsDouble() - lat) < 0.1;
        });
        shadowOf(Looper.getMainLooper()).idle();
        String shown = widget.temperatureView.getText().toString();
        return Integer.parseInt(shown.substring(0, shown.length() - 1));
    }

    @Test
    public void eachGpsFixBringsTheWeatherOfItsPlaceAndTheRefreshButtonAsksForTheLastOne() throws Exception {
        MakerServer server = new MakerServer();
        server.start(0);
        try {
            CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            WeatherWidget widget = weatherCard(activity);
            TravelTracker.getInstance(activity).startLocationUpdates();

            fix(activity, 18.25, 109.5);
            int south = temperatureAfterFix(widget, 18.25);
            fix(activity, 53.5, 122.3);
            int north = temperatureAfterFix(widget, 53.5);
            assertTrue(south + " > " + north, south > north);

            int asked = server.getRequests("get.weather").size();
            widget.refreshButton.performClick();
            AppListFragmentTest.waitUntil(() -> server.getRequests("get.weather").size() > asked);
            List<Map<String, String>> requests = server.getRequests("get.weather");
            assertEquals(53.5, Double.parseDouble(requests.get(requests.size() - 1).get("lat")), 0.1);
        } finally {
            server.stop();
        }
    }
}
