package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.core.CacheManager;
import app.settings.AutoTaskFragmentTest;
import app.core.TrafficLightController;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AutoTaskServiceTest {

    private Application app;

    @Before
    public void setUp() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        AutoTaskService.instance = null;
        app = RuntimeEnvironment.getApplication();
        for (String pkg : new String[]{"com.example.radio", "com.example.other"}) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        Robolectric.buildService(FloatButtonService.class).create();
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() {
        FloatButtonService.instance = null;
        AutoTaskService.instance = null;
        App.isSyncing = false;
        TrafficLightController.instance = null;
    }

    /** A switched-on task of the 计划任务 page: its action (on app) as soon as the trigger arrives. */
    public static String task(String where, String action, String app) {
        return "{\"start_where\":\"" + where + "\",\"start_second\":0,\"start_action\":\"" + action
                + "\",\"start_action_app\":\"" + app + "\",\"start_open\":1}";
    }

    public static void trigger(String where) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AutoTaskService.class);
        start.putExtra(AutoTaskService.EXTRA_TRIGGER, where);
        Robolectric.buildService(AutoTaskService.class, start).create().startCommand(0, 1);
    }

    /** One task of this trigger opening com.example.radio, stored as the 计划任务 page stores it. */
    private static void saveRadioTask(String where, String whereName) {
        CacheManager.putValue("auto_task_list", CacheManager.toJsonString(
                Collections.singletonList(AutoTaskFragmentTest.task(where, whereName, "com.example.radio"))));
    }

    /** Runs the task service with the start intent the launcher or a receiver sent it. */
    private void runStartedTaskService() {
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(AutoTaskService.class.getName()));
        Robolectric.buildService(AutoTaskService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLaunchersStartRunsTheDeskStartTasks() {
        saveRadioTask("desk_start", "桌面启动(推荐)");

        Robolectric.buildActivity(IndexActivity.class).setup();
        runStartedTaskService();

        assertEquals("com.example.radio", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void wifiComingUpRunsTheWifiConnectTasks() {
        saveRadioTask("wifi_connect", "WIFI已连接");

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedTaskService();

        assertEquals("com.example.radio", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aSavedTaskRunsAfterItsDelayWhenItsTriggerArrives() {
        CacheManager.putValue("auto_task_list", "[{\"start_where\":\"screen_off\",\"start_where_name\":\"息屏\","
                + "\"start_second\":2,\"start_action\":\"openapp\",\"start_action_app\":\"com.example.radio\",\"start_open\":1}]");

        trigger("screen_off");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals("com.example.radio", launched.getComponent().getPackageName());
    }

    @Test
    public void tasksSwitchedOffOrOfAnotherTriggerDoNotRun() {
        CacheManager.putValue("auto_task_list", "["
                + "{\"start_where\":\"screen_on\",\"start_second\":0,\"start_action\":\"openapp\",\"start_action_app\":\"com.example.radio\",\"start_open\":0},"
                + "{\"start_where\":\"bt_open\",\"start_second\":0,\"start_action\":\"openapp\",\"start_action_app\":\"com.example.other\",\"start_open\":1}]");

        trigger("screen_on");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTaskSwitchesTheLauncherToTheNightItsActionNames() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        CacheManager.putValue("auto_task_list", "[{\"start_where\":\"screen_on\",\"start_second\":0,"
                + "\"start_action\":\"day_night_night\",\"start_open\":1}]");

        trigger("screen_on");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(App.isSyncing);
    }

    @Test
    public void tasksOpenOneAppDirectlyAndEndAnother() {
        CacheManager.putValue("auto_task_list", "[" + task("screen_on", "openapp_system", "com.example.radio") + ","
                + task("screen_on", "killapp", "com.example.other") + "]");

        trigger("screen_on");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.example.radio", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("am force-stop com.example.other", sent.get(sent.size() - 1).getStringExtra("cmd"));
    }

    @Test
    public void tasksPutTheSecondHomePageIntoWallpaperModeAndToggleItBack() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        CacheManager.putValue("auto_task_list", "[" + task("screen_on", "openwallpaper", "") + ","
                + task("screen_off", "openorclosewallpaper", "") + "]");

        trigger("screen_on");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.homeFragment.secondPage.wallpaperModeTwo);
        assertEquals("1", CacheManager.getString2("sp_wallpaper_mode_two"));

        trigger("screen_off");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.homeFragment.secondPage.wallpaperModeTwo);
    }

    @Test
    public void tasksTurnTheLightsGuideVoiceOnAndOffAtOnce() {
        CacheManager.putValue("auto_task_list", "[" + task("screen_on", "traff_light_start_tts", "") + ","
                + task("screen_off", "traff_light_stop_tts", "") + "]");

        trigger("screen_on");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TrafficLightController.getInstance().voiceEnabled);

        trigger("screen_off");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TrafficLightController.getInstance().voiceEnabled);
        assertEquals("0", CacheManager.getString2("switch_light_tts"));
    }
}
