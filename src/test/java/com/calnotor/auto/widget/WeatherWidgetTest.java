package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.core.WeatherLocationManager;

import com.calnotor.auto.activity.IndexActivity;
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
}
