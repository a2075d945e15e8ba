package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.core.MapNavigator;
import app.home.HomeFragment3;
import app.home.HomeFragment3Test;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;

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
    public void aLowNavigationCardShowsTheCompactLight() {
        CacheManager.putValue("switch_light", "1");
        CacheManager.putValue("switch_light_dist", "1");
        // The top plugin panel of layout 5, 50 px high: lower than dp_54.
        CacheManager.putValue("widget_move_5", "0,50");
        HomeFragment3 home = HomeFragment3Test.desktop("5", HomeFragment3Test.plugin("n", "NaviWidget"));
        NaviWidget card = (NaviWidget) home.widgetPanel.getChildAt(0);
        assertEquals(50, card.getHeight());
        // The distance row goes and the figures take the small size.
        assertEquals(View.GONE, card.naviButtonWidget.findViewById(R.id.ll_dist_heng).getVisibility());
        assertEquals(card.naviButtonWidget.textSizeSmall, card.naviButtonWidget.centerText.getTextSize(), 0.5f);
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
