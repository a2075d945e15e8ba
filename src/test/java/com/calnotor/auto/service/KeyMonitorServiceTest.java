package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;

import app.binding.KeyCodeBinding;
import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyMonitorServiceTest {

    @Before
    public void freshStore() {
        CacheManager.memCache.clear();
        SetActivity.restartPending = false;
        FloatButtonService.instance = null;
    }

    @After
    public void stopWaitingForAKey() {
        SetActivity.restartPending = false;
        FloatButtonService.instance = null;
    }

    /** Keys the enabled service filters reach the mapping page that waits for one, and run no task. */
    @Test
    public void aKeyTheServiceFiltersWhileTheMappingPageWaitsIsCapturedNotRun() {
        CacheManager.putValue("key_code_task_list", "[{\"start_where_name\":\"87\",\"start_where_name_2\":\"\","
                + "\"start_action\":\"openapp\",\"start_action_app\":\"com.example.radio\",\"start_open\":1}]");
        ComponentName radio = new ComponentName("com.example.radio", "com.example.radio.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(radio);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(radio, launcher);
        Robolectric.buildActivity(IndexActivity.class).setup();
        Robolectric.buildService(FloatButtonService.class).create();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        settings.tabRow.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KeyCodeBinding page = settings.keyCodeFragment.binding;
        page.rlAddTask.performClick();
        page.llStartWhere.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        KeyMonitorService keys = Robolectric.setupService(KeyMonitorService.class);
        assertTrue(keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("87", page.txtKeycode.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
