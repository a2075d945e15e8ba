package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import app.core.AppWidgetBinder;
import app.core.AppWidgetHelper;
import app.core.CacheManager;
import app.home.AppListFragmentTest;
import app.home.HomeFragment3Test;
import app.launcher.ui.AppWidgetAdapter;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetCardTest {

    @Before
    @After
    public void noSavedWidgets() {
        CacheManager.memCache.clear();
        AppWidgetHelper.instance = null;
    }

    @Test
    public void aSystemWidgetChosenForAnEmptyCardIsBoundAndShown() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetProviderInfo clock = HomeFragment3Test.installClock();

        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "SystemWidget";
        model.type_key = "k1";
        AppWidgetCard card = (AppWidgetCard) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        card.cardView.performClick();
        // The chooser loads the providers 800 ms later, on a thread that posts back.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        AppListFragmentTest.waitUntil(() -> activity.getWidgetChooseDialog().appList.getAdapter() != null);
        AppWidgetAdapter list = (AppWidgetAdapter) activity.getWidgetChooseDialog().appList.getAdapter();
        list.listener.onAppSelect(clock);
        ShadowLooper.idleMainLooper();

        assertNotNull(card.hostView);
        assertSame(card.hostView, card.frameLayout.getChildAt(0));
        assertEquals(View.VISIBLE, card.container.getVisibility());
        assertEquals("com.example.clock-时钟", CacheManager.getString2("small_widget_1024_infok1"));
        assertEquals(clock.provider, AppWidgetManager.getInstance(activity).getAppWidgetInfo(card.widgetId).provider);
    }
}
