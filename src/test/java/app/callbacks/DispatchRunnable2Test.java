package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back on the launcher: BackButtonHandler → DispatchRunnable2 kind 0, per "switch_back_button_listen". */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnable2Test {

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    static IndexActivity home() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.switchMode(0);
        return activity;
    }

    static void back(IndexActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void byDefaultBackLeavesTheAppListForHomeAndHomeForTheMusicPage() {
        IndexActivity activity = home();
        activity.switchMode(1);
        assertEquals(2, activity.mainPager.getCurrentItem());

        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals(0, App.mode);
        assertEquals(1, activity.mainPager.getCurrentItem());

        back(activity);
        assertEquals(3, App.mode);
        assertEquals(0, activity.mainPager.getCurrentItem());
    }

    @Test
    public void setting3StaysOnHomeAndSetting1TogglesHomeAndTheAppList() {
        IndexActivity activity = home();
        CacheManager.putValue("switch_back_button_listen", "3");
        back(activity);
        assertEquals(0, App.mode);
        assertEquals(1, activity.mainPager.getCurrentItem());

        CacheManager.putValue("switch_back_button_listen", "1");
        back(activity);
        assertEquals(1, App.mode);
        assertEquals(2, activity.mainPager.getCurrentItem());
        back(activity);
        assertEquals(0, App.mode);
        assertEquals(1, activity.mainPager.getCurrentItem());
    }
}
