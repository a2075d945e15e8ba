package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;


import app.binding.KeyCodeBinding;
import app.core.CacheManager;
import app.core.KeyActionDispatcher;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.service.FloatButtonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 方控映射 (高级功能): the two-key interval, a task's delay, log listening and the log-restart switch. */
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
        FloatButtonService.instance = null;
    }

    @After
    public void noService() {
        FloatButtonService.instance = null;
    }

    @Test
    public void withLogListeningOnAKeyReadFromTheSystemLogReachesTheKeyCapture() {
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();
        rows.rlAddTask.performClick();
        rows.llStartWhere.performClick();
        assertEquals("请按下按键", rows.txtKeycode.getText().toString());
        String line = "I/WindowManager( 512): interceptKeyTq keyCode=87 down=true\n";

        // logcat stands outside the JVM: the service reads these lines as the log's.
        service.readLog(new ByteArrayInputStream(line.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请按下按键", rows.txtKeycode.getText().toString());

        // A switch: 启用日志监听功能.
        rows.switchStartLogListen.performClick();
        assertEquals("1", CacheManager.getString2("switch_start_log_listen"));
        service.readLog(new ByteArrayInputStream(line.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("87", rows.txtKeycode.getText().toString());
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
