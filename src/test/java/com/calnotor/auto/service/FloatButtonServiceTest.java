package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.service.tpms.AnruierTpmsService;
import com.calnotor.auto.service.tpms.OushangCarService;
import com.calnotor.auto.service.tpms.TpmsService;
import com.calnotor.auto.service.tpms.TpmsService2;
import com.calnotor.auto.widget.MusicWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonServiceTest {

    @Before
    public void freshState() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
    }

    @After
    public void stopService() {
        FloatButtonService.instance = null;
    }

    private static List<String> startedServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                names.add(intent.getComponent().getClassName());
            }
        }
        return names;
    }

    @Test
    public void theTyreProtocolSettingPicksTheTpmsServiceItStarts() {
        CacheManager.putValue("tire_xieyi", "usb2");
        Robolectric.buildService(FloatButtonService.class).create();

        List<String> started = startedServices();
        assertTrue(started.contains(TpmsService2.class.getName()));
        assertFalse(started.contains(TpmsService.class.getName()));
        assertFalse(started.contains(AnruierTpmsService.class.getName()));
        assertFalse(started.contains(OushangCarService.class.getName()));
    }

    @Test
    public void theOpenappActionLaunchesTheBoundApp() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName("com.example.nav", "com.example.nav.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();

        service.runAction("openapp", "com.example.nav", "button");

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals("com.example.nav", launched.getComponent().getPackageName());
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theMusicFloatStaysClosedForAUserNotLoggedInWhileTheSideButtonShows() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        ShadowSettings.setCanDrawOverlays(true);
        CacheManager.putValue("switch_show_float_button", "1");
        CacheManager.putValue("switch_show_float_music", "1");
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();

        // The start-up task re-applies every float from the settings.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertNotNull(service.labelView);
        assertTrue(windows.contains(service.labelView));
        assertNull(service.buttonViewA);
        for (View view : windows) {
            assertFalse(view instanceof MusicWidget);
        }
    }
}
