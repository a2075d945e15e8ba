package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;


import app.core.CacheManager;
import app.databinding.FragmentSetNewHomeBinding;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.widget.WeekWidget;

import app.home.HomeContentFragmentTest;
import app.home.HomeFragment2Test;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 桌面模式 (高级功能): its rows store their keys, ask for a restart, and the restarted home follows. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeSettingsFragmentTest {
    private IndexActivity home;
    private SetActivity settings;
    private FragmentSetNewHomeBinding rows;

    @Before
    public void openTheDesktopModePage() {
        CacheManager.clearCache();
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        TextView tab = (TextView) settings.tabRow.getChildAt(4);
        assertEquals("桌面模式", tab.getText().toString().trim());
        tab.performClick();
        idle();
        assertTrue(settings.newHomeFragment.isVisible());
        rows = (FragmentSetNewHomeBinding) settings.newHomeFragment.binding;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScaleTheOpacityAndTheNewHomeSwitchAreStoredAndTheRestartedHomeFollows() {
        // A slider: 显示尺寸.
        assertEquals("默认", rows.txtNewHomeWidgetScale.getText().toString());
        rows.llNewHomeWidgetScale.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(100, slider.slider.getProgress());
        slider.slider.setProgress(80);
        slider.txtConfirm.performClick();
        assertEquals("80", CacheManager.getString2("new_home_widget_scale"));
        assertEquals("80%", rows.txtNewHomeWidgetScale.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isPaused);

        // A choice: 背景透明度.
        rows.llWidgetBgOpacity.performClick();
        idle();
        SelectDialog select = settings.getSelectDialog();
        assertEquals("背景透明度", select.titleText.getText().toString());
        SettingsFragmentTest.pick(select.appListView, "30%");
        assertEquals("30", CacheManager.getString2("widget_bg_opacity"));
        assertEquals("30%", rows.txtWidgetBgOpacity.getText().toString());

        // A switch: the new home, on by default, turned off.
        assertTrue(rows.switchNewHome.isChecked());
        rows.switchNewHome.performClick();
        assertEquals("0", CacheManager.getString2("switch_new_home"));
        assertFalse(rows.switchNewHome.isChecked());

        IndexActivity restarted = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertNull(restarted.homeFragment);
        assertNotNull(restarted.homeFragment3);
    }

    @Test
    public void theCardRadiusChosenHereRoundsTheRestartedNewHomesCards() {
        CacheManager.putValue("main_two_widget_list", "[{\"type_name\":\"DateTimeWidget\",\"type_key\":\"1\"}]");

        // A slider: 插件圆角大小.
        rows.llCardviewRadius.performClick();
        SliderDialog slider = settings.getSliderDialog();
        slider.slider.setProgress(40);
        slider.txtConfirm.performClick();
        assertEquals("40", rows.txtCardviewRadius.getText().toString());

        IndexActivity restarted = Robolectric.buildActivity(IndexActivity.class).setup().get();
        WeekWidget card = (WeekWidget) HomeContentFragmentTest.widgetAt(HomeFragment2Test.secondPage(restarted).widgetList, 0);
        assertEquals(40f, card.blurView.currentRadius(), 0f);
    }

    @Test
    public void theLoopSwitchTurnedOffLeavesTheRestartedNewHomeWithItsTwoPagesOnly() {
        assertTrue(rows.switchNewHomeLoop.isChecked());
        assertEquals(4, Robolectric.buildActivity(IndexActivity.class).setup().get()
                .homeFragment.viewPager.getAdapter().getItemCount());

        rows.switchNewHomeLoop.performClick();
        assertEquals("0", CacheManager.getString2("switch_new_home_loop"));

        IndexActivity restarted = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(2, restarted.homeFragment.viewPager.getAdapter().getItemCount());
        assertEquals(0, restarted.homeFragment.viewPager.getCurrentItem());
    }
}
