package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calnotor.auto.activity.IndexActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapNavigatorTest {

    private IndexActivity activity;

    @Before
    public void setUp() {
        CacheManager.memCache.clear();
        MapNavigator.instance = null;
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MapNavigator.instance = null;
    }

    private static Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void goHomeSendsTheBoundMapAppItsNavigateHomeCommand() {
        CacheManager.putValue("binding_map_app_packname", "com.autonavi.amapauto");
        CacheManager.putValue("binding_map_app_desc", "com.autonavi.amapauto.MainMapActivity");

        MapNavigator.getInstance().navigateToHome();
        // The map is opened first; the command follows 150 ms later.
        assertNull(lastBroadcast("AUTONAVI_STANDARD_BROADCAST_RECV"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent sent = lastBroadcast("AUTONAVI_STANDARD_BROADCAST_RECV");
        assertNotNull(sent);
        assertEquals("com.autonavi.amapauto", sent.getPackage());
        assertEquals(10040, sent.getIntExtra("KEY_TYPE", -1));
        assertEquals(0, sent.getIntExtra("DEST", -1));
        assertEquals(1, sent.getIntExtra("IS_START_NAVI", -1));
    }

    @Test
    public void tencentMapGetsItsOwnCompanyCommand() {
        CacheManager.putValue("binding_map_app_packname", "com.tencent.wecarnavi");
        CacheManager.putValue("binding_map_app_desc", "com.tencent.wecarnavi.Main");

        MapNavigator.getInstance().navigateToCompany();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent sent = lastBroadcast("WECARNAVI_STANDARD_BROADCAST_RECV");
        assertEquals("com.tencent.wecarnavi", sent.getPackage());
        assertEquals(1004, sent.getIntExtra("KEY_TYPE", -1));
        assertEquals(1, sent.getIntExtra("EXTRA_OPERA", -1));
    }

    @Test
    public void withNoMapAppBoundTheAppChooserAsksForOne() {
        MapNavigator.getInstance().navigateToHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals("请选择关联的地图App", activity.getAppChooser().titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.getAppChooser().appDialog.getVisibility());
        assertNull(lastBroadcast("AUTONAVI_STANDARD_BROADCAST_RECV"));
    }
}
