package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;


import app.core.CacheManager;
import app.dialog2.SelectDialog;

import com.calnotor.auto.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import v5.SetFloatAppBinding;

/** 悬浮应用 (高级功能): how a tap on a float app switches, and the tap-floats-first switch. */
@RunWith(RobolectricTestRunner.class)
public class SetFloatAppFragmentTest {
    private SetActivity settings;
    private SetFloatAppBinding rows;

    @Before
    public void openTheFloatAppPage() {
        CacheManager.clearCache();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        TextView tab = (TextView) settings.tabRow.getChildAt(3);
        assertEquals("悬浮应用", tab.getText().toString().trim());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = (SetFloatAppBinding) settings.floatAppFragment.binding;
    }

    @Test
    public void theSwitchWayIsChosenFromAListAndTheSwitchExplainsItself() {
        assertEquals("弹出选择框", rows.txtChangeWay.getText().toString());
        rows.llChangeWay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = settings.getSelectDialog();
        assertEquals("点击悬浮应用事件", select.titleText.getText().toString());
        SettingsFragmentTest.pick(select.appListView, "按顺序切换");
        assertEquals("1", CacheManager.getString2("change_floatapp_way"));
        assertEquals("按顺序切换", rows.txtChangeWay.getText().toString());

        rows.switchDefaultChangeFloatapp.performClick();
        assertEquals("1", CacheManager.getString2("switch_default_change_floatapp"));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("直接点击应用图标,默认先悬浮显示，若已是当前悬浮显示，则直接全屏打开应用",
                shadowOf(notice).getMessage().toString());
        rows.switchDefaultChangeFloatapp.performClick();
        assertEquals("", CacheManager.getString2("switch_default_change_floatapp"));
    }
}
