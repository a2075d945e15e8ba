package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettingsBinding2;
import app.databinding.FragmentSetNewHomeBinding;
import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.AppListFragment;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;
import com.calnotor.auto.widget.MusicLrcWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 桌面布局, the page SetActivity opens first: its rows store their keys and the home screen follows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private ActivityController<IndexActivity> homeScreen;
    private IndexActivity home;
    private SetActivity settings;
    private SettingsFragment page;
    private SettingsBinding2 rows;

    @Before
    public void openTheLayoutPage() {
        CacheManager.clearCache();
        homeScreen = Robolectric.buildActivity(IndexActivity.class).setup();
        home = homeScreen.get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = settings.settingsFragment;
        rows = (SettingsBinding2) page.binding;
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    private void openTab(String title) {
        ViewGroup tabs = page.getView().findViewById(R.id.group_radio);
        if (tabs.getChildCount() == 0) {
            tabs = page.getView().findViewById(R.id.group_radio_su);
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().trim().equals(title)) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Taps the row of a choice list (SelectDialog) that shows text. */
    static void pick(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            CustomRadioButton name = list.getChildAt(i).findViewById(R.id.rdo_name);
            if (text.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private SelectDialog choose(View row, String text) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = settings.getSelectDialog();
        pick(select.appListView, text);
        return select;
    }

    private void slide(View row, int value) {
        row.performClick();
        SliderDialog slider = settings.getSliderDialog();
        slider.slider.setProgress(value);
        slider.txtConfirm.performClick();
    }

    /** Back on the home screen: it reloads its desktop when a setting asked for it. */
    private void backToHome() {
        assertTrue(home.isPaused);
        homeScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isPaused);
    }

    /** The layout grid and a choice list mark the current choice; 布局9 looks unavailable here. */
    @Test
    public void theLayoutGridAndTheChoiceListsMarkTheCurrentChoice() {
        openTab("基础设置");
        rows.llHomeLayoutWay.performClick();
        ViewGroup grid = settings.mWidgetGrid.gridLayout;
        assertTrue(((CustomRadioButton) grid.getChildAt(0).findViewById(R.id.rdo_name)).checkbox.isSelected());
        assertFalse(((CustomRadioButton) grid.getChildAt(1).findViewById(R.id.rdo_name)).checkbox.isSelected());
        CustomRadioButton nine = grid.getChildAt(8).findViewById(R.id.rdo_name);
        assertEquals("布局9(不可用)", nine.getText());
        assertTrue(nine.getAlpha() < 1);

        rows.llNaviAppCount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = settings.getSelectDialog().appListView;
        assertTrue(((CustomRadioButton) list.getChildAt(2).findViewById(R.id.rdo_name)).checkbox.isSelected());
        assertFalse(((CustomRadioButton) list.getChildAt(3).findViewById(R.id.rdo_name)).checkbox.isSelected());
    }

    @Test
    public void theBasicTabsNavigationBarSwitchScaleAndAppCountReachTheHomeScreen() {
        openTab("基础设置");
        assertEquals(View.VISIBLE, page.basicGroup.getVisibility());

        assertEquals("选择显示应用数量", choose(rows.llNaviAppCount, "显示7个").titleText.getText().toString());
        assertEquals("7", CacheManager.getString2("navi_app_count"));
        assertEquals("7个", rows.txtNaviAppCount.getText().toString());
        slide(rows.llNavigationScale, 80);
        assertEquals("80", CacheManager.getString2("main_navigation_scale"));
        assertEquals("80%", rows.txtNavigationScale.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        backToHome();
        RecyclerView bar = home.navigationBar.recyclerView;
        assertEquals(7, bar.getAdapter().getItemCount());
        assertEquals(0.8f, bar.getChildAt(0).findViewById(R.id.ll_app_view).getScaleX(), 0.001f);

        // The switch turns the side navigation bar off ("close"), and hides its style row.
        assertTrue(rows.switchShowNavibar.isChecked());
        rows.switchShowNavibar.performClick();
        assertEquals("close", CacheManager.getString2("navi_bar_style"));
        assertEquals(View.GONE, rows.llNaviStyle.getVisibility());
        backToHome();
        assertEquals(View.GONE, home.navigationBarLayout.getVisibility());
    }

    /** On a fresh install the 新首页 switch is on, and 新首页显示底部栏 gives it the bar. */
    @Test
    public void theBottomBarTabsSwitchScaleAndAppCountReachTheHomeScreen() {
        assertNotNull(home.homeFragment);
        settings.leftPanel.getChildAt(4).performClick();
        ((TextView) settings.tabRow.getChildAt(4)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((FragmentSetNewHomeBinding) settings.newHomeFragment.binding).switchNewHome.isChecked());
        openTab("底部栏");
        assertEquals(View.VISIBLE, page.bottomNavGroup.getVisibility());
        assertEquals(View.GONE, home.bottomNavigationLayout.getVisibility());

        rows.switchShowNewHomeNaviBottom.performClick();
        assertEquals("1", CacheManager.getString2("new_home_show_navigation_bottom"));
        slide(rows.llNavigationBottomScale, 90);
        assertEquals("90", CacheManager.getString2("navigation_bar_scale"));
        assertEquals("90%", rows.txtNavigationBottomScale.getText().toString());
        choose(rows.llNaviBottomAppCount, "显示5个");
        assertEquals("5", CacheManager.getString2("navi_bottom_app_count"));
        assertEquals("5个", rows.txtNaviBottomAppCount.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());

        backToHome();
        assertEquals(View.VISIBLE, home.bottomNavigationLayout.getVisibility());
        RecyclerView bar = home.bottomNavigationBar.recyclerView;
        assertEquals(5, bar.getAdapter().getItemCount());
        assertEquals(0.9f, bar.getChildAt(0).findViewById(R.id.ll_app_view).getScaleX(), 0.001f);
    }

    /**
     * Window padding, start page and font size (基础设置), dock opacity (dock栏) and the status bar
     * (状态栏) on the home screen, and on a restarted one.
     */
    @Test
    public void thePaddingStartPageFontDockAndStatusBarChoicesReachTheHomeScreen() {
        openTab("基础设置");
        slide(rows.llWindowPaddingTop, 30);
        assertEquals("30", CacheManager.getString2("window_padding_top"));
        choose(rows.llHomeDefault, "音乐->地图模式");
        choose(rows.llFontSize, "大");
        openTab("dock栏");
        assertEquals(View.VISIBLE, page.dockGroup.getVisibility());
        choose(rows.llDockBgOpacity, "40%");
        assertEquals("40%", rows.txtDockBgOpacity.getText().toString());
        openTab("状态栏");
        assertEquals(View.GONE, page.dockGroup.getVisibility());
        choose(rows.llStatusBarDate, "不显示");
        assertEquals("不显示", rows.txtStatusBarDate.getText().toString());
        choose(rows.llStatusBarStyle, "系统状态栏(半透明)");
        assertEquals("system_translucent", CacheManager.getString2("statusbar_style"));
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());

        backToHome();
        assertEquals(30, home.backgroundLayout.getPaddingTop());
        assertEquals(40 * 255 / 100, Color.alpha(((ColorDrawable) home.navigationBar.getBackground()).getColor()));
        // The system's translucent status bar in place of the launcher's own.
        assertEquals(View.GONE, home.statusBarLayout.getVisibility());
        assertEquals(0x66000000, home.getWindow().getStatusBarColor());
        assertEquals(0, home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        IndexActivity restarted = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(3, App.mode);
        assertEquals(0, restarted.mainPager.getCurrentItem());
        assertEquals(View.GONE, restarted.statusBar.timeText.getVisibility());
        assertEquals(1.15f * home.statusBar.dateText.getTextSize(), restarted.statusBar.dateText.getTextSize(), 0.5f);
    }

    /** A restarted home screen, on its app list page once the apps are loaded. */
    private static AppListFragment restartedAppList() throws Exception {
        IndexActivity restarted = Robolectric.buildActivity(IndexActivity.class).setup().get();
        restarted.switchMode(1);
        AppListFragment list = restarted.appListFragment;
        AppListFragmentTest.waitUntil(() -> list.adapterReady);
        return list;
    }

    @Test
    public void theAppListTabsColumnsIconScaleAndNameBackgroundReachTheRestartedHomeScreen() throws Exception {
        AppListFragmentTest.install("com.example.nav");
        openTab("应用列表");
        assertEquals(View.VISIBLE, page.appListGroup.getVisibility());
        assertEquals(View.GONE, page.basicGroup.getVisibility());

        // A choice: 显示列数.
        rows.llAppColumnCount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = settings.getSelectDialog();
        assertEquals("选择显示列数", select.titleText.getText().toString());
        pick(select.appListView, "显示3列");
        assertEquals("3", CacheManager.getString2("app_list_column_count"));
        assertEquals("3列", rows.txtAppColumnCount.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isPaused);

        // A slider: 图标大小.
        rows.llAppIconScale.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(100, slider.slider.getProgress());
        slider.slider.setProgress(120);
        slider.txtConfirm.performClick();
        assertEquals("120", CacheManager.getString2("app_icon_scale"));
        assertEquals("120%", rows.txtAppIconScale.getText().toString());

        // A switch: 显示名称背景 (on by default).
        assertTrue(rows.switchShowAppNameBg.isChecked());
        rows.switchShowAppNameBg.performClick();
        assertEquals("0", CacheManager.getString2("show_app_name_bg"));
        assertFalse(rows.switchShowAppNameBg.isChecked());

        AppListFragment list = restartedAppList();
        assertEquals(3, list.gridPager.colCount);
        int icon = list.getResources().getDimensionPixelSize(R.dimen.dp_50);
        assertEquals(Math.round(1.2f * icon), list.adapter.iconSize);
        TextView name = list.gridPager.getChildAt(0).findViewById(R.id.app_name);
        assertEquals(null, name.getBackground());
    }

    /**
     * 音乐歌词 (no switch on this tab): the music page's lyric size and colour are stored and shown;
     * the lyrics card takes the colour, but stored sizes only for activated or VIP users, so an
     * ordinary user's restarted home screen keeps the default size.
     */
    @Test
    public void theMusicTabsLyricColourReachesTheLyricsButAnOrdinaryUserKeepsTheDefaultSize() {
        openTab("音乐歌词");
        assertEquals(View.VISIBLE, page.musicGroup.getVisibility());
        float normal = page.getResources().getDimensionPixelSize(R.dimen.sp_14);
        assertEquals(String.valueOf((int) normal), rows.txtMusicFontSize.getText().toString());

        slide(rows.llMusicFontSize, 30);
        assertEquals("请设置默认文字大小", settings.getSliderDialog().txtTitle.getText().toString());
        assertEquals("30", CacheManager.getString2("music_font_size"));
        assertEquals("30", rows.txtMusicFontSize.getText().toString());
        assertEquals("音乐页文字颜色", choose(rows.llDayMusicColor1, "绿-黑").titleText.getText().toString());
        assertEquals("#37d47f-#000000", CacheManager.getString2("music_font_color_day_music"));
        assertEquals("绿-黑", rows.txtDayMusicColor1.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isPaused);

        Robolectric.buildActivity(IndexActivity.class).setup();
        MusicLrcWidget lyrics = MusicLrcWidget.instance;
        assertFalse(lyrics.fontSettingsEnabled);
        assertEquals(normal, lyrics.lrcView.normalTextSize, 0.01f);
        assertEquals(Color.parseColor("#37d47f"), lyrics.lrcView.currentTextColor);
        assertEquals(Color.BLACK, lyrics.lrcView.normalTextColor);
    }
}
