package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.core.MapNavigator;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NaviWidgetTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
        MapNavigator.instance = null;
    }

    @Test
    public void theHomeButtonSendsTheBoundMapAppItsNavigateHomeCommand() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        CacheManager.putValue("binding_map_app_packname", "com.autonavi.amapauto");
        CacheManager.putValue("binding_map_app_desc", "com.autonavi.amapauto.MainMapActivity");
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "NaviWidget";
        model.type_key = "1";
        NaviWidget card = (NaviWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();

        card.naviLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent sent = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("AUTONAVI_STANDARD_BROADCAST_RECV".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        assertEquals("com.autonavi.amapauto", sent.getPackage());
        assertEquals(10040, sent.getIntExtra("KEY_TYPE", -1));
        assertEquals(0, sent.getIntExtra("DEST", -1));
    }
}
