package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.core.BindingFragment;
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

    /**
     * Each row, switch and button that a settings page listens to shows a word of its own layout
     * (the layout as inflated, before the page writes its values): a switch or button its text, a
     * row a text inside it. Images and the app's own widgets (a card preview) are left out.
     */
    @Test
    public void everyRowSwitchAndButtonOfEverySettingsPageShowsItsLabel() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        for (int menu = 0; menu < settings.leftPanel.getChildCount(); menu++) {
            settings.leftPanel.getChildAt(menu).performClick();
            for (int tab = 1; tab < settings.tabRow.getChildCount(); tab++) {
                settings.tabRow.getChildAt(tab).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 画中画 has a tab only on a system build: opened by its title.
        settings.showAdvancedPage("画 中 画");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(17, settings.fragmentList.size());
        for (Fragment page : settings.fragmentList) {
            View asInflated = ((BindingFragment<?>) page).createBinding(LayoutInflater.from(settings), null).getRoot();
            assertLabelled(page.getView(), asInflated);
        }
    }

    private static void assertLabelled(View view, View asInflated) {
        boolean listened = view.hasOnClickListeners() || view.isLongClickable() || view instanceof CompoundButton;
        View inLayout = view.getId() == View.NO_ID ? null : asInflated.findViewById(view.getId());
        boolean plain = view.getClass().getName().startsWith("android");
        if (listened && inLayout != null && plain && (view instanceof TextView || view instanceof ViewGroup)) {
            assertTrue(view.getResources().getResourceEntryName(view.getId()) + " shows no label", hasText(inLayout));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertLabelled(((ViewGroup) view).getChildAt(i), asInflated);
            }
        }
    }

    private static boolean hasText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
