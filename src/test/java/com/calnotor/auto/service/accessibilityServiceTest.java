package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.core.CacheManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class accessibilityServiceTest {

    @Before
    public void freshState() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        accessibilityService.instance = null;
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void noServices() {
        FloatButtonService.instance = null;
        accessibilityService.instance = null;
    }

    @Test
    public void aTapOnTheFloatButtonBoundToBackGoesBackThroughTheEnabledService() {
        CacheManager.putValue("switch_show_float_button", "1");
        CacheManager.putValue("float_button_click", "goback"); // 模拟返回(需开启无障碍权限)
        // The system starts the service once the user has enabled it in the accessibility settings.
        accessibilityService access = Robolectric.setupService(accessibilityService.class);
        FloatButtonService button = Robolectric.buildService(FloatButtonService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        button.buttonView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 220, 0));
        button.buttonView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 220, 0));

        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(access).getGlobalActionsPerformed());
    }
}
