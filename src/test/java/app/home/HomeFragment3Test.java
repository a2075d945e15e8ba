package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment3Test {

    @Test
    public void newHomeOffPutsTheActivityViewDesktopInThePager() {
        CacheManager.putValue("switch_new_home", "0");
        CacheManager.putValue("home_layout_way", "2");
        CacheManager.putValue("custom_widget_set_2",
                "[{\"show\":true,\"name\":\"dt\",\"type\":\"DateTimeWidget\",\"weight\":\"1\",\"sort\":0}]");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isRecycledNeeded);
        assertNull(activity.homeFragment);
        HomeFragment3 home = activity.homeFragment3;
        assertNotNull(home);
        assertTrue(activity.pageList.contains(home));
        activity.mainPager.setCurrentItem(activity.pageList.indexOf(home), false);
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getView());
        // Layout 2 puts the plugin panel on the right, mirrored, with the saved plugin in it.
        assertSame(home.rightPanel, home.widgetPanel);
        assertEquals(View.VISIBLE, home.rightPanel.getVisibility());
        assertEquals(View.GONE, home.leftPanel.getVisibility());
        assertTrue(home.mirrored);
        assertEquals(1, home.rightPanel.getChildCount());
        assertNotNull(home.carViewDefault);
        assertSame(home.centerPanel, home.carViewDefault.getParent());
    }

    @Test
    public void newHomeOnKeepsTheHomePager() {
        CacheManager.putValue("switch_new_home", "1");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertNotNull(activity.homeFragment);
        assertNull(activity.homeFragment3);
    }

    @Test
    public void aPluginOrderChangeLaysThePanelsOutAgainOnResume() {
        CacheManager.putValue("switch_new_home", "0");
        CacheManager.putValue("home_layout_way", "5");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment3 home = activity.homeFragment3;
        activity.mainPager.setCurrentItem(activity.pageList.indexOf(home), false);
        ShadowLooper.idleMainLooper();
        assertSame(home.topPanel, home.widgetPanel);
        home.updateWidgets();
        assertEquals(0, home.centerPanel.getChildCount());
        home.onPause();
        home.onResume();
        assertTrue(home.hasLoaded);
        assertEquals(1, home.centerPanel.getChildCount());
    }
}
