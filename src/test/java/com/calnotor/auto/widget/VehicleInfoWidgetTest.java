package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AppWidgetBinder;
import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicleInfoWidgetTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aVehicleDataBroadcastShowsInItsRow() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "VehicleInfoWidget";
        model.type_sku = "1_4";
        model.type_key = "1";
        VehicleInfoWidget card = (VehicleInfoWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        activity.addContentView(card, new ViewGroup.LayoutParams(1200, 300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("--", text(card.appRecycler.getChildAt(0), R.id.tv_value));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.calnotor.auto.VEHICLE_DATA_UPDATE")
                .putExtra("data_key", "speed").putExtra("data_value", "63"));
        shadowOf(Looper.getMainLooper()).idle();

        View row = card.appRecycler.getChildAt(0);
        assertEquals("车速", text(row, R.id.tv_name));
        assertEquals("63", text(row, R.id.tv_value));
        assertEquals("km/h", text(row, R.id.tv_unit));
    }
}
