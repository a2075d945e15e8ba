package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.widget.CarModelWidget;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TravelTrackerTest {

    private IndexActivity activity;

    @Before
    public void setUp() {
        CacheManager.memCache.clear();
        TravelTracker.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TravelTracker.instance = null;
        CacheManager.memCache.clear();
    }

    /** A GPS fix at lat/116.4 moving at the given speed, as the location manager delivers it. */
    private void fix(double lat, float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(116.4);
        location.setSpeed(metresPerSecond);
        location.setAccuracy(5.0f);
        // 31 s later each time: without a shown map or the light switch the tracker asks for a fix
        // every 30 s, and the location manager holds back fixes closer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A car card on the new home, with the tracker taking location updates. */
    private CarModelWidget carCardWithTracking() {
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "car_model";
        model.type_key = "1";
        CarModelWidget card = (CarModelWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        TravelTracker.getInstance(activity).startLocationUpdates();
        return card;
    }

    @Test
    public void gpsFixesShowSpeedAndTripDistanceOnTheCarCard() {
        CarModelWidget card = carCardWithTracking();

        fix(39.90, 10.0f);
        fix(39.91, 10.0f);

        // 10 m/s is shown as 38 km/h (the tracker adds 0.56 m/s above 1.5 m/s); 0.01° of latitude ≈ 1.1 km.
        assertEquals("38", card.speedView.getText().toString());
        assertEquals("1.1", card.distanceView.getText().toString());
        assertEquals("00:00", card.timeView.getText().toString());
    }

    @Test
    public void theCarCardShowsTheSpeedWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CarModelWidget card = carCardWithTracking();

            fix(39.90, 10.0f);
            fix(39.91, 10.0f);

            assertEquals("38", card.speedView.getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withTheTravelLogOnATripRecordOpensOnceMovingAndAfterWaitingForAnAddress() {
        CacheManager.putValue("open_travel_log", "1");
        CacheManager.putValue("gps_type", "wgs");
        TravelTracker tracker = TravelTracker.getInstance(activity);
        tracker.startLocationUpdates();

        // Under 7 km/h no trip opens.
        fix(39.90, 1.0f);
        assertEquals(0, tracker.records.size());
        // Moving, but no address yet: eleven fixes wait for one, the twelfth is recorded anyway.
        for (int i = 1; i <= 11; i++) {
            fix(39.90 + i * 0.001, 36.0f);
        }
        assertEquals(0, tracker.records.size());
        fix(39.912, 36.0f);

        assertEquals(1, tracker.records.size());
        String record = (String) tracker.records.get(0);
        assertTrue(record, record.contains("\"lat\":\"39.912\",\"lng\":\"116.4\",\"speed\":\"38.0\""));
    }
}
