package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import app.binding.KeyCodeBinding;
import app.core.CacheManager;
import app.core.KeyActionDispatcher;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 方控映射 (高级功能): the two-key interval, a task's delay and the log-restart switch. */
@RunWith(RobolectricTestRunner.class)
public class KeyCodeFragmentTest {
    private IndexActivity home;
    private SetActivity settings;
    private KeyCodeBinding rows;

    @Before
    public void openTheKeyMappingPage() {
        CacheManager.clearCache();
        SetActivity.restartPending = false;
        KeyActionDispatcher.diff_time = -1;
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        settings.tabRow.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = settings.keyCodeFragment.binding;
    }

    @Test
    public void theIntervalChosenHereIsTheComboWindowOfTheNextKey() {
        KeyActionDispatcher.onKeyEvent(home, "87", "activity");
        assertEquals(1100, KeyActionDispatcher.diff_time);

        // A choice: 间隔时间.
        rows.llKeycodeIntervalTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = settings.getSelectDialog();
        assertEquals("间隔时间", select.titleText.getText().toString());
        SettingsFragmentTest.pick(select.appListView, "2秒");
        assertEquals("2000", CacheManager.getString2("keycode_interval_time"));
        assertEquals("2秒", rows.txtKeycodeIntervalTime.getText().toString());

        KeyActionDispatcher.onKeyEvent(home, "88", "activity");
        assertEquals(2100, KeyActionDispatcher.diff_time);
    }

    @Test
    public void aTasksDelayComesFromTheSliderAndTheLogRestartSwitchWarns() {
        // A slider: 延迟秒数 of a new task.
        rows.rlAddTask.performClick();
        rows.llStartSecond.performClick();
        SliderDialog slider = settings.getSliderDialog();
        slider.slider.setProgress(5);
        slider.txtConfirm.performClick();
        assertEquals(5, settings.keyCodeFragment.currentTask.start_second);
        assertEquals("5秒", rows.txtStartSecond.getText().toString());

        // A switch: 日志抢回.
        rows.switchLogRestart.performClick();
        assertEquals("1", CacheManager.getString2("switch_log_restart"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("针对部分车机日志权限会被其他应用抢占"));
    }
}
