package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.binding.FloatSettingsBinding;
import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonSettingsFragmentTest {

    @Before
    public void freshState() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void noService() {
        FloatButtonService.instance = null;
        // The day/night action leaves the launcher in day mode for the tests after it.
        App.isSyncing = false;
    }

    /** SetActivity with its 高级功能 page 小 白 点 open. */
    private static FloatSettingsBinding openFloatButtonPage() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.showAdvancedPage("小 白 点");
        shadowOf(Looper.getMainLooper()).idle();
        return (FloatSettingsBinding) activity.floatButtonFragment.binding;
    }

    /** The row of this name in the open choice list (SelectDialog), scrolled into view and tapped. */
    static void choose(String name) {
        SelectDialog dialog = SetActivity.instance.getSelectDialog();
        int row = 0;
        while (!dialog.items.get(row).text.equals(name)) {
            row++;
        }
        dialog.appListView.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.appListView.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void chooseTapAction(FloatSettingsBinding page, String name) {
        page.llClick.performClick();
        choose(name);
    }

    /** The running service with its button shown. */
    private static FloatButtonService serviceWithButton() {
        CacheManager.putValue("switch_show_float_button", "1");
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** A finger down and up on the button. */
    private static void tap(View button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 220, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 220, 0));
    }

    private static List<View> windows(FloatButtonService service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void turningTheFloatButtonOnStartsTheServiceAndItsButtonWindowIsAdded() {
        FloatSettingsBinding page = openFloatButtonPage();

        page.switchShowFloatButton.performClick();

        assertEquals("1", CacheManager.getString2("switch_show_float_button"));
        assertEquals("开启成功,请确保已开启[显示在其他应用上层]权限", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatButtonService.class.getName(), started.getComponent().getClassName());
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertNotNull(service.buttonView);
        assertTrue(windows(service).contains(service.buttonView));
    }

    /** Back within the second that the started service is given: the page is gone, the switch stays on. */
    @Test
    public void leavingThePageRightAfterTurningTheFloatButtonOnKeepsItOn() {
        ActivityController<SetActivity> settings = Robolectric.buildActivity(SetActivity.class).setup();
        settings.get().showAdvancedPage("小 白 点");
        shadowOf(Looper.getMainLooper()).idle();
        FloatSettingsBinding page = (FloatSettingsBinding) settings.get().floatButtonFragment.binding;

        page.switchShowFloatButton.performClick();
        settings.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("1", CacheManager.getString2("switch_show_float_button"));
    }

    @Test
    public void withoutTheOverlayPermissionNothingIsStoredAndThePermissionIsAsked() {
        ShadowSettings.setCanDrawOverlays(false);
        FloatSettingsBinding page = openFloatButtonPage();

        page.switchShowFloatButton.performClick();

        assertFalse(CacheManager.getString2("switch_show_float_button").equals("1"));
        assertFalse(page.switchShowFloatButton.isChecked());
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
    }

    @Test
    public void turningTheFloatButtonOffRemovesItsWindow() {
        FloatButtonService service = serviceWithButton();
        View button = service.buttonView;
        assertTrue(windows(service).contains(button));
        FloatSettingsBinding page = openFloatButtonPage();
        assertTrue(page.switchShowFloatButton.isChecked());

        page.switchShowFloatButton.performClick();

        assertEquals("0", CacheManager.getString2("switch_show_float_button"));
        assertNull(service.buttonView);
        assertFalse(windows(service).contains(button));
    }

    @Test
    public void choosingBackAsTheTapActionStoresItAndAsksForTheAccessibilityService() {
        FloatSettingsBinding page = openFloatButtonPage();

        chooseTapAction(page, "模拟返回(需开启无障碍权限)");

        assertEquals("goback", CacheManager.getString2("float_button_click"));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS, asked.getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("的辅助权限并开启"));
    }

    @Test
    public void dayNightAsTheTapActionSwitchesTheLauncherBetweenDayAndNight() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        FloatButtonService service = serviceWithButton();
        FloatSettingsBinding page = openFloatButtonPage();
        chooseTapAction(page, "日夜模式切换");
        boolean night = App.isSyncing;

        tap(service.buttonView);

        assertEquals(!night, App.isSyncing);
        assertEquals(night ? UiModeManager.MODE_NIGHT_NO : UiModeManager.MODE_NIGHT_YES, home.uiModeManager.getNightMode());
    }

    @Test
    public void openAppAsTheTapActionAsksForTheAppWhichATapThenOpens() throws Exception {
        IndexActivity.instance = null;
        AppListFragmentTest.install("com.example.nav");
        FloatButtonService service = serviceWithButton();
        FloatSettingsBinding page = openFloatButtonPage();

        chooseTapAction(page, "打开App");
        AppChooserView chooser = SetActivity.instance.getAppChooser();
        assertEquals(View.VISIBLE, chooser.appDialog.getVisibility());
        AppListFragmentTest.waitUntil(() -> chooser.adapter != null && chooser.appListView.getChildCount() > 3);
        for (int i = 0; i < chooser.appListView.getChildCount(); i++) {
            TextView pack = chooser.appListView.getChildAt(i).findViewById(R.id.app_packname);
            if (pack.getText().toString().equals("com.example.nav")) {
                chooser.appListView.getChildAt(i).performClick();
            }
        }
        assertEquals("com.example.nav", CacheManager.getString2("float_button_click_app"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        tap(service.buttonView);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.nav", opened.getComponent().getPackageName());
    }

    @Test
    public void aNewSizeAndOpacityReachTheOpenButtonAtOnce() {
        FloatButtonService service = serviceWithButton();
        FloatSettingsBinding page = openFloatButtonPage();
        SliderDialog slider = SetActivity.instance.getSliderDialog();

        page.llSize.performClick();
        slider.slider.setProgress(60);
        slider.txtConfirm.performClick();
        page.llOpacity.performClick();
        slider.slider.setProgress(80);
        slider.txtConfirm.performClick();

        View button = service.buttonView;
        assertTrue(windows(service).contains(button));
        assertEquals((int) (60 * service.getResources().getDisplayMetrics().density + 0.5f), button.getLayoutParams().width);
        assertEquals(0.8f, button.getAlpha(), 0.001f);
    }
}
