package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.core.WeatherLocationManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.model.AppWidgetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
        WeatherLocationManager.instance = null;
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
}
