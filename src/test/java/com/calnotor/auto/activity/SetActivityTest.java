package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.CacheManager;
import app.binding.KeyCodeBinding;
import app.settings.KeyCodeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: opened from the home screen's menu, its left menu and tab rows, key capture. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Before
    public void freshStore() {
        CacheManager.memCache.clear();
        SetActivity.restartPending = false;
    }

    /** Activities are not destroyed between tests: don't leave other tests' keys captured. */
    @After
    public void stopWaitingForAKey() {
        SetActivity.restartPending = false;
    }

    private static SetActivity openFromHomeMenu() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        home.showMenu();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void theHomeMenuOpensSettingsOnTheLayoutPageAndTheMenuSwitchesPages() {
        SetActivity settings = openFromHomeMenu();
        assertSame(settings, SetActivity.instance);
        assertEquals(7, settings.leftPanel.getChildCount());
        assertEquals("其他设置", ((TextView) settings.leftPanel.getChildAt(5)).getText().toString());
        assertTrue(settings.settingsFragment.isVisible());

        settings.leftPanel.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.otherMapFragment.isVisible());
        assertTrue(settings.settingsFragment.isHidden());

        // 高级功能 shows its tab row and opens the first tab; a tab opens its page.
        settings.leftPanel.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("  小 白 点  ", ((TextView) settings.tabRow.getChildAt(0)).getText().toString());
        assertTrue(settings.floatButtonFragment.isVisible());
        settings.tabRow.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.keyCodeFragment.isVisible());
        assertTrue(settings.otherMapFragment.isHidden());
    }

    @Test
    public void aHeadUnitKeyPressedWhileTheMappingPageWaitsBecomesTheTaskTrigger() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        settings.tabRow.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KeyCodeFragment page = settings.keyCodeFragment;
        KeyCodeBinding binding = page.binding;

        binding.rlAddTask.performClick();
        binding.llStartWhere.performClick();
        assertTrue(SetActivity.restartPending);
        assertEquals("请按下按键", binding.txtKeycode.getText().toString());

        assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("87", binding.txtKeycode.getText().toString());

        binding.btnOkKeycode.performClick();
        assertFalse(SetActivity.restartPending);
        assertEquals("87", binding.txtStartWhere.getText().toString());
        assertEquals("keycode", page.currentTask.start_where);
    }

    @Test
    public void keysAreNotCapturedUnlessThePageWaitsAndBackIsNeverCaptured() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        settings.tabRow.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KeyCodeBinding binding = settings.keyCodeFragment.binding;

        assertFalse(settings.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        binding.llStartWhere.performClick();
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请按下按键", binding.txtKeycode.getText().toString());
    }

    /** 画中画 hosts other apps' activities: only a system or platform-signed build lists it. */
    @Test
    public void anOrdinaryBuildHasNoPictureInPictureTab() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        assertEquals(6, settings.tabRow.getChildCount());
        assertEquals("红绿灯", ((TextView) settings.tabRow.getChildAt(5)).getText().toString().trim());
        assertEquals(null, settings.activityViewFragment);
    }
}
