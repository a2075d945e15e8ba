package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.home.HomeContentFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TirePressWidgetTest {

    private static final int RED = Color.parseColor("#f64112");

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    /** A tyre card on the home screen. */
    public static TirePressWidget tyreCard() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "TirePressWidget";
        model.type_sku = "1_4";
        model.type_key = "1";
        return (TirePressWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
    }

    /** What a TPMS service sends for one tyre. */
    private static void tpms(String position, String kpa, String celsius) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_TPMS_DATA")
                .putExtra("position", position).putExtra("pressure", kpa).putExtra("temperature", celsius));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFourTyresFromTpmsBroadcastsShowAndOneUnderTheMinimumWarns() {
        CacheManager.putValue("tire_min", "200");
        CacheManager.putValue("tire_max", "280");
        TirePressWidget card = tyreCard();
        assertEquals("--", card.frontLeftPressure.getText().toString());

        tpms("FL", "230", "25");
        tpms("FR", "240", "26");
        tpms("BL", "190", "27");
        tpms("BR", "250", "28");

        assertEquals("230", card.frontLeftPressure.getText().toString());
        assertEquals("25°C", card.frontLeftLabel.getText().toString());
        assertEquals("240", card.frontRightPressure.getText().toString());
        assertEquals("190", card.rearLeftPressure.getText().toString());
        assertEquals("250", card.rearRightPressure.getText().toString());
        assertEquals("28°C", card.rearRightLabel.getText().toString());
        assertEquals("kPa", card.rearRightUnit.getText().toString());
        assertEquals(RED, card.rearLeftPressure.getCurrentTextColor());
        assertEquals(Color.WHITE, card.frontLeftPressure.getCurrentTextColor());
        assertEquals(View.VISIBLE, card.errorIcon.getVisibility());

        // Pumped up again: the warning goes.
        tpms("BL", "235", "27");
        assertEquals(Color.WHITE, card.rearLeftPressure.getCurrentTextColor());
        assertEquals(View.INVISIBLE, card.errorIcon.getVisibility());
    }

    @Test
    public void aTyreOverTheMaximumWarnsInTheChosenUnits() {
        CacheManager.putValue("tire_max", "280");
        CacheManager.putValue("tire_unit", "Bar");
        CacheManager.putValue("tire_temperature_unit", "°F");
        TirePressWidget card = tyreCard();

        tpms("FR", "300", "30");

        assertEquals("3.0", card.frontRightPressure.getText().toString());
        assertEquals("Bar", card.frontRightUnit.getText().toString());
        assertEquals("86°F", card.frontRightLabel.getText().toString());
        assertEquals(RED, card.frontRightPressure.getCurrentTextColor());
        assertEquals(View.VISIBLE, card.errorIcon.getVisibility());
    }

    @Test
    public void aUnitChosenInTheSettingsShowsOnTheCardWhenTheUserIsBackOnTheHomeScreen() {
        CacheManager.putValue("main_one_widget_list",
                "[{\"type_name\":\"TirePressWidget\",\"type_sku\":\"1_4\",\"type_key\":\"1\"}]");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        TirePressWidget card = (TirePressWidget) HomeContentFragmentTest.widgetAt(
                home.get().homeFragment.contentPage.recyclerView, 0);
        tpms("FL", "230", "25");
        assertEquals("230", card.frontLeftPressure.getText().toString());

        // Off to the settings, where 胎压单位 becomes Bar, and back.
        home.pause().stop();
        CacheManager.putValue("tire_unit", "Bar");
        home.restart().start().resume().windowFocusChanged(true);

        assertEquals("2.3", card.frontLeftPressure.getText().toString());
        assertEquals("Bar", card.frontLeftUnit.getText().toString());
    }

    @Test
    public void withTheLightOnANearCrossingShowsTheLightInPlaceOfTheTyres() {
        CacheManager.putValue("switch_light", "1");
        TirePressWidget card = tyreCard();
        shadowOf(Looper.getMainLooper()).idle();

        long now = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("TrafficLightModeXL").putExtra("data",
                "{\"crossTlis\":[{\"dist\":120,\"phases\":[{\"flowDir\":2,\"curState\":1,\"curEndTime\":"
                        + (now + 20000) + ",\"nextState\":2,\"nextEndTime\":" + (now + 50000) + "}]}]}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, card.lightSwitchView.getVisibility());
        assertEquals(View.INVISIBLE, card.tireLayout.getVisibility());
    }
}
