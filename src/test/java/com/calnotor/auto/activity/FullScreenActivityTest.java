package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.core.AppHelper;
import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.uid.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Full-screen mode: an app opened with fromaction "fullscreenopen". */
@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {
    static final String NAV = "com.example.nav";

    @Before
    public void freshStore() {
        CacheManager.clearCache();
    }

    private static ActivityController<FullScreenActivity> openFullScreen() throws Exception {
        AppListFragmentTest.install(NAV);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        Map<String, String> params = new HashMap<>();
        params.put("fromaction", "fullscreenopen");
        AppHelper.launchComponent(home, new ComponentName(NAV, NAV + ".MainActivity"), params);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NAV, intent.getStringExtra("packname"));
        return Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
    }

    @Test
    public void theControlsHideOnTheTimerAndAKeyBringsThemBack() throws Exception {
        FullScreenActivity screen = openFullScreen().get();
        assertSame(screen, FullScreenActivity.instance);
        View controls = screen.findViewById(R.id.ll_full_screen_controls);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // FullScreenTimerTask runs on the Timer's thread after 5 s and posts the hide.
        AppListFragmentTest.waitUntil(() -> controls.getVisibility() == View.GONE);
        assertNull(screen.hideTimer);

        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(screen.hideTimer != null);
    }

    @Test
    public void tappingTheControlsHidesThemAndLeavingEndsFullScreen() throws Exception {
        ActivityController<FullScreenActivity> controller = openFullScreen();
        FullScreenActivity screen = controller.get();
        View controls = screen.findViewById(R.id.ll_full_screen_controls);
        controls.performClick();
        assertEquals(View.GONE, controls.getVisibility());

        controller.pause().stop();
        assertTrue(screen.isFinishing());
        controller.destroy();
        assertNull(FullScreenActivity.instance);
        assertNull(screen.hideTimer);
    }
}
