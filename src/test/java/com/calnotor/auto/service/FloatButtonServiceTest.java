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
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.core.CacheManager;
import app.databinding.LightSettingsBinding;
import app.core.KeyActionDispatcherTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.tpms.AnruierTpmsService;
import com.calnotor.auto.service.tpms.OushangCarService;
import com.calnotor.auto.service.tpms.TpmsService;
import com.calnotor.auto.service.tpms.TpmsService2;
import com.calnotor.auto.widget.BlurShapeWidget;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplayManager;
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
        UserInfo.setUserInfo(null);
        FloatButtonService.instance = null;
    }

    private static List<View> windowsOn(Context context) {
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The launcher, the service and the 红绿灯 settings page, with a second display. */
    private LightSettingsBinding lightPageWithSecondDisplay() {
        ShadowDisplayManager.addDisplay("w800dp-h480dp");
        return lightPage();
    }

    /** The launcher, the float service and the 红绿灯 settings page as SetActivity opens it. */
    public static LightSettingsBinding lightPage() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(IndexActivity.class).setup();
        Robolectric.buildService(FloatButtonService.class).create();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.showAdvancedPage("红绿灯");
        shadowOf(Looper.getMainLooper()).idle();
        return (LightSettingsBinding) settings.lightSettingsFragment.binding;
    }

    private static Context secondDisplay() {
        Context app = RuntimeEnvironment.getApplication();
        DisplayManager dm = (DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE);
        return app.createDisplayContext(dm.getDisplays()[1]);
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
    public void theLauncherStartsTheServiceWhoseFloatsStayOffWhileTheirSwitchesAre() {
        ShadowSettings.setCanDrawOverlays(true);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(startedServices().contains(FloatButtonService.class.getName()));
        List<View> launcherWindows = new ArrayList<>(windowsOn(home));

        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcherWindows, windowsOn(service));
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
        assertNotNull(service.buttonView);
        assertTrue(windows.contains(service.buttonView));
        assertNull(service.musicView);
        for (View view : windows) {
            assertFalse(view instanceof MusicWidget);
        }
    }

    @Test
    public void theLightDashboardStaysClosedWhileTheLightIsRefusedToAnAccountNotBoundHere() {
        LightSettingsBinding page = lightPageWithSecondDisplay();

        page.switchLight.performClick();
        page.switchLightDashboard.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("红绿灯需登录账户并绑定本机后使用",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(page.switchLight.isChecked());
        assertEquals("1", CacheManager.getString2("switch_light_dashboard"));
        assertNull(FloatButtonService.instance.lightDashView);
        for (View view : windowsOn(secondDisplay())) {
            assertFalse(view instanceof BlurShapeWidget);
        }
    }

    @Test
    public void theLightDashboardOfABoundAccountGoesOnTheSecondDisplayAndOffWithItsSwitch() {
        KeyActionDispatcherTest.signInBoundToThisDevice();
        LightSettingsBinding page = lightPageWithSecondDisplay();
        FloatButtonService service = FloatButtonService.instance;

        page.switchLight.performClick();
        page.switchLightDashboard.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BlurShapeWidget dashboard = service.lightDashView;
        assertNotNull(dashboard);
        assertTrue(windowsOn(secondDisplay()).contains(dashboard));
        assertFalse(windowsOn(service).contains(dashboard));

        page.switchLightDashboard.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(service.lightDashView);
        assertFalse(windowsOn(secondDisplay()).contains(dashboard));
    }

    @Test
    public void theMusicFloatsOwnButtonsSendTheirCommandsAndADragSavesWhereItWasDropped() {
        UserInfo user = new UserInfo();
        user.mu_id = 7;
        UserInfo.setUserInfo(user);
        ShadowSettings.setCanDrawOverlays(true);
        CacheManager.putValue("switch_show_float_music", "1");
        Robolectric.buildActivity(IndexActivity.class).setup();
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        MusicWidget music = service.musicView;
        int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();

        music.playButton.performClick();
        music.prevButton.performClick();
        music.nextButton.performClick();
        List<String> flags = new ArrayList<>();
        List<Intent> sentNow = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent sent : sentNow.subList(before, sentNow.size())) {
            if ("MediaControlNotify".equals(sent.getAction())) {
                flags.add(sent.getStringExtra("flag"));
            }
        }
        assertEquals(java.util.Arrays.asList("play", "prev", "next"), flags);

        long now = SystemClock.uptimeMillis();
        music.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        music.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 60, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        music.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 80, 70, 0));

        // It started at the default place (0, 0).
        assertEquals("60", CacheManager.getString2("float_music_last_x"));
        assertEquals("50", CacheManager.getString2("float_music_last_y"));
    }
}
