package app.core;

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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.dialog2.QuickAppDialog;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.AutoTaskService;
import com.calnotor.auto.service.AutoTaskServiceTest;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.service.KeyMonitorService;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyActionDispatcherTest {

    private Application app;
    private KeyMonitorService keys;

    @Before
    public void setUp() {
        CacheManager.memCache.clear();
        KeyActionDispatcher.magic_method();
        KeyActionDispatcher.tasks = null;
        KeyActionDispatcher.group_tasks = null;
        KeyActionDispatcher.is_has_prefix_key = new HashMap();
        KeyActionDispatcher.last_click_time.clear();
        KeyActionDispatcher.exec_last_time.clear();
        KeyActionDispatcher.last_message = "";
        KeyActionDispatcher.diff_time = -1;
        FloatButtonService.instance = null;
        MapNavigator.instance = null;
        UserInfo.setUserInfo(null);
        app = RuntimeEnvironment.getApplication();
        for (String pkg : new String[]{"com.example.radio", "com.example.phone"}) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        Robolectric.buildActivity(IndexActivity.class).setup();
        Robolectric.buildService(FloatButtonService.class).create();
        keys = Robolectric.setupService(KeyMonitorService.class);
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        UserInfo.setUserInfo(null);
        FloatButtonService.instance = null;
        MapNavigator.instance = null;
        AutoTaskService.instance = null;
        App.mode = 0;
        App.isVoiceOn = false;
        App.tabIndex = 0;
    }

    private boolean press(int keyCode) {
        return keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static String openTask(String key, String key2, String app) {
        return "{\"start_where_name\":\"" + key + "\",\"start_where_name_2\":\"" + key2
                + "\",\"start_action\":\"openapp\",\"start_action_app\":\"" + app + "\",\"start_open\":1}";
    }

    @Test
    public void aSteeringWheelKeyRunsItsSavedTask() {
        CacheManager.putValue("key_code_task_list", "[" + openTask("87", "", "com.example.radio") + "]");

        assertTrue(press(87));
        shadowOf(Looper.getMainLooper()).idle();

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals("com.example.radio", launched.getComponent().getPackageName());
    }

    /** A 方控映射 task: the key runs the action. */
    private static String keyTask(String key, String action) {
        return "{\"start_where_name\":\"" + key + "\",\"start_action\":\"" + action + "\",\"start_open\":1}";
    }

    @Test
    public void twoKeysInARowRunTheDoubleKeyTaskInsteadOfTheFirstKeysOwn() {
        CacheManager.putValue("key_code_task_list", "[" + openTask("87", "", "com.example.radio") + ","
                + openTask("87", "88", "com.example.phone") + "]");

        press(87);
        press(88);
        // Past the interval in which the first key alone would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.phone", launched.getComponent().getPackageName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aBuiltInKeyStartsNavigationOnlyForABoundUser() {
        CacheManager.putValue("binding_map_app_packname", "com.autonavi.amapauto");
        IndexActivity.instance.switchMode(0);

        // Not logged in: the built-in key actions stay off.
        assertFalse(press(294));
        assertNull(mapBroadcast(10027));

        signInBoundToThisDevice();
        KeyActionDispatcher.last_click_time.clear(); // not a held key: a fresh press
        press(294);

        Intent sent = mapBroadcast(10027);
        assertNotNull(sent);
        assertEquals("com.autonavi.amapauto", sent.getPackage());
        assertEquals(10027, sent.getIntExtra("KEY_TYPE", -1));
        assertEquals(0, sent.getIntExtra("EXTRA_OPERA", -1));
    }

    private Intent mapBroadcast(int keyType) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("AUTONAVI_STANDARD_BROADCAST_RECV".equals(intent.getAction()) && intent.getIntExtra("KEY_TYPE", -1) == keyType) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void keysSwitchToTheMusicPageBackHomeAndToTheOtherHomePage() {
        CacheManager.putValue("key_code_task_list", "[" + keyTask("88", "homemusicchange") + ","
                + keyTask("87", "homeappchange") + "," + keyTask("85", "homehomechange") + "]");
        IndexActivity home = IndexActivity.instance;

        press(88);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, App.mode);
        assertEquals(0, home.mainPager.getCurrentItem());

        press(87);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, App.mode);
        assertEquals(1, home.mainPager.getCurrentItem());

        press(85);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.isVoiceOn);
        assertEquals(2, home.homeFragment.viewPager.getCurrentItem());
    }

    @Test
    public void keysMuteAndZoomTheBoundMap() {
        CacheManager.putValue("binding_map_app_packname", "com.autonavi.amapauto");
        CacheManager.putValue("key_code_task_list", "[" + keyTask("87", "mapmute") + ","
                + keyTask("88", "mapzoombig") + "," + keyTask("85", "mapzoomsmall") + "]");

        press(87);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.autonavi.amapauto", mapBroadcast(10047).getPackage());
        assertEquals(1, mapBroadcast(10047).getIntExtra("EXTRA_MUTE", -1));

        press(88);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mapBroadcast(10027).getIntExtra("EXTRA_OPERA", -1));
        press(85);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mapBroadcast(10027).getIntExtra("EXTRA_OPERA", -1));
    }

    @Test
    public void keysOpenTheCarlinkAppsAndTheBoundMapAndATaskStartsCarlife() throws Exception {
        for (String pkg : new String[]{"com.baidu.carlifevehicle", "net.easyconn", "com.autonavi.amapauto"}) {
            AppListFragmentTest.install(pkg);
            shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
        }
        CacheManager.putValue("binding_map_app_packname", "com.autonavi.amapauto");
        CacheManager.putValue("key_code_task_list", "[" + keyTask("87", "opencarlinkapp") + "," + keyTask("88", "openamapandbaidu") + "]");
        CacheManager.putValue("auto_task_list", "[" + AutoTaskServiceTest.task("screen_on", "startcarlife", "") + "]");

        press(87);
        shadowOf(Looper.getMainLooper()).idle();
        QuickAppDialog carlink = IndexActivity.instance.getQuickAppDialog();
        assertEquals(View.VISIBLE, carlink.dialogApp.getVisibility());
        assertEquals(2, carlink.appGrid.getChildCount());

        press(88);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.autonavi.amapauto", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        AutoTaskServiceTest.trigger("screen_on");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.baidu.carlifevehicle", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /** A logged-in account bound to this device, which the built-in key actions and the lights need. */
    public static void signInBoundToThisDevice() {
        UserInfo user = new UserInfo();
        user.mu_id = 7;
        user.mu_binding_device = AppHelper.getDeviceId();
        UserInfo.setUserInfo(user);
    }
}
