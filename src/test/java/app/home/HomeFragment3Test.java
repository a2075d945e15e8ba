package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppWidgetHelper;
import app.dialog2.SliderDialog;
import app.dialog2.WidgetSortDialog;
import app.ui.MultiScreenCard;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.WeekWidget;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment3Test {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
        AppWidgetHelper.instance = null;
    }

    /** The activity-view desktop of layout, with the plugins saved for it, laid out. */
    public static HomeFragment3 desktop(String layout, String plugins) {
        CacheManager.putValue("switch_new_home", "0");
        CacheManager.putValue("home_layout_way", layout);
        CacheManager.putValue("custom_widget_set_" + layout, "[" + plugins + "]");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment3 home = activity.homeFragment3;
        activity.mainPager.setCurrentItem(activity.pageList.indexOf(home), false);
        ShadowLooper.idleMainLooper();
        return home;
    }

    public static String plugin(String name, String type) {
        return "{\"show\":true,\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"weight\":\"1\"}";
    }

    /** An installed clock widget, saved as the provider of the system widget plugin "k1". */
    static void installClockForK1() {
        AppWidgetProviderInfo clock = installClock();
        CacheManager.putValue("small_widget_1024k1", android.util.Base64.encodeToString(
                clock.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
        CacheManager.putValue("small_widget_1024_infok1", "com.example.clock-时钟");
    }

    /** An installed clock widget that the app may bind. */
    public static AppWidgetProviderInfo installClock() {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.ClockProvider");
        clock.label = "时钟";
        clock.providerInfo = new ActivityInfo();
        clock.providerInfo.packageName = "com.example.clock";
        clock.providerInfo.name = "com.example.clock.ClockProvider";
        clock.providerInfo.applicationInfo = new ApplicationInfo();
        clock.providerInfo.applicationInfo.packageName = "com.example.clock";
        clock.minWidth = 200;
        clock.minHeight = 100;
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(clock);
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
        return clock;
    }

    /** Long-presses the system widget card and picks the menu entry labelled option. */
    static void pickFromCardMenu(HomeFragment3 home, String option) {
        AppWidgetCard card = (AppWidgetCard) home.widgetMap.get("k1");
        assertTrue(card.performLongClick());
        pickFromMenu(option);
    }

    /** Picks the entry labelled option in the list dialog showing. */
    static void pickFromMenu(String option) {
        androidx.appcompat.app.AlertDialog menu = com.calnotor.auto.utils.DialogHelper.dialog;
        assertTrue(menu.isShowing());
        android.widget.ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(option)) {
                items.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu entry " + option);
    }

    @Test
    public void aSystemWidgetFilledFromItsMenuStaysFilledAfterARestart() {
        installClockForK1();
        HomeFragment3 home = desktop("2", plugin("k1", "SystemWidget"));
        AppWidgetCard card = (AppWidgetCard) home.widgetMap.get("k1");
        assertTrue(card.bound);
        assertEquals(0.0f, ((LinearLayout.LayoutParams) card.getLayoutParams()).weight, 0.0f);

        pickFromCardMenu(home, "小部件大小铺满");
        assertEquals(1.0f, ((LinearLayout.LayoutParams) card.getLayoutParams()).weight, 0.0f);

        HomeFragment3 again = desktop("2", plugin("k1", "SystemWidget"));
        AppWidgetCard restored = (AppWidgetCard) again.widgetMap.get("k1");
        assertEquals(1.0f, ((LinearLayout.LayoutParams) restored.getLayoutParams()).weight, 0.0f);

        pickFromCardMenu(again, "小部件自适应大小");
        assertEquals(0.0f, ((LinearLayout.LayoutParams) restored.getLayoutParams()).weight, 0.0f);
        assertEquals("", CacheManager.getString2("full_android_widgetk1"));
    }

    @Test
    public void aSystemWidgetWidenedWithTheSliderTakesTheSavedWidth() {
        installClockForK1();
        HomeFragment3 home = desktop("5", plugin("k1", "SystemWidget"));
        AppWidgetCard card = (AppWidgetCard) home.widgetMap.get("k1");

        pickFromCardMenu(home, "调整小部件大小");
        SliderDialog slider = ((IndexActivity) home.hostActivity).sliderDialog;
        assertEquals(View.VISIBLE, slider.dialogApp.getVisibility());
        slider.slider.setProgress(120);
        slider.txtConfirm.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("120", CacheManager.getString2("custom_width_k1"));
        // The card takes the widget's own width (dp_130 on this page) plus the 120 chosen.
        int widened = home.getResources().getDimensionPixelSize(R.dimen.dp_130) + 120;
        assertEquals(widened, card.getLayoutParams().width);
    }

    @Test
    public void thePluginPanelResizedByADragIsSavedAndKeptAfterARestart() {
        HomeFragment3 home = desktop("2", "");
        int width = home.widgetPanel.getLayoutParams().width;

        new WidgetOptionListener(home, new String[]{"调整插件区域大小"}, "k1").onClick(null, 0);
        assertTrue(home.editMode);
        // Dragging the right panel's edge 50 px to the left widens it.
        home.widgetPanel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        home.widgetPanel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        home.widgetPanel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(width + 50, home.widgetPanel.getLayoutParams().width);
        home.moveLayout.findViewById(R.id.btn_save).performClick();
        assertTrue(!home.editMode);
        assertNull(home.moveLayout.getParent());

        HomeFragment3 again = desktop("2", "");
        assertEquals(width + 50, again.widgetPanel.getLayoutParams().width);

        // Reset gives the panel its own size back.
        again.updateWidgets();
        again.moveLayout.findViewById(R.id.btn_reset).performClick();
        assertEquals(width, again.widgetPanel.getLayoutParams().width);
        assertEquals(width, desktop("2", "").widgetPanel.getLayoutParams().width);
    }

    @Test
    public void aNewPluginOrderFromTheWidgetMenuShowsOnThePanelAtOnce() throws Exception {
        installClockForK1();
        HomeFragment3 home = desktop("2", plugin("k1", "SystemWidget") + "," + plugin("dt", "DateTimeWidget"));
        assertTrue(home.widgetPanel.getChildAt(0) instanceof AppWidgetCard);

        pickFromCardMenu(home, "修改插件顺序");
        WidgetSortDialog dialog = ((IndexActivity) home.hostActivity).getWidgetSortDialog();
        RecyclerView list = dialog.widgetList;
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ((ItemTouchHelper.Callback) f.get(dialog.touchHelper)).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        dialog.txtConfirm.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, home.widgetPanel.getChildCount());
        assertTrue(home.widgetPanel.getChildAt(0) instanceof WeekWidget);
        assertTrue(home.widgetPanel.getChildAt(1) instanceof AppWidgetCard);
    }

    @Test
    public void layout11ShowsTheThreeSavedScreensWhoseMenuResizesThem() {
        CacheManager.putValue("multi_screen_widget_list", "[{\"type_name\":\"DateTimeWidget\"},{\"type_name\":\"\"},{\"type_name\":\"\"}]");
        CacheManager.putValue("multi_screen_widget_weight_list", "[{\"screen_weight\":1.5},{\"screen_weight\":1.0},{\"screen_weight\":0.5}]");
        HomeFragment3 home = desktop("11", "");
        MultiScreenCard first = home.multiScreenWidget.primaryStateHolder;
        MultiScreenCard third = home.multiScreenWidget.tertiaryStateHolder;
        assertTrue(first.contentWidget instanceof WeekWidget);
        assertTrue(third.getWidth() > 0);
        assertEquals(3 * third.getWidth(), first.getWidth(), 2);
        assertNotNull(first.view1.getBackground());

        // The card's menu: 修改卡片大小, 三分之一 gives every screen a third, and that is saved.
        assertTrue(third.performLongClick());
        pickFromMenu("修改卡片大小");
        pickFromMenu("三分之一");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(first.getWidth(), third.getWidth(), 1);
        assertEquals(3, CacheManager.getString2("multi_screen_widget_weight_list").split("\"screen_weight\":1.0,").length - 1);
    }

    @Test
    public void newHomeOffPutsTheActivityViewDesktopInThePager() {
        CacheManager.putValue("switch_new_home", "0");
        CacheManager.putValue("home_layout_way", "2");
        CacheManager.putValue("custom_widget_set_2",
                "[{\"show\":true,\"name\":\"dt\",\"type\":\"DateTimeWidget\",\"weight\":\"1\",\"sort\":0}]");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isRecycledNeeded);
        assertNull(activity.homeFragment);
        HomeFragment3 home = activity.homeFragment3;
        assertNotNull(home);
        assertTrue(activity.pageList.contains(home));
        activity.mainPager.setCurrentItem(activity.pageList.indexOf(home), false);
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getView());
        // Layout 2 puts the plugin panel on the right, mirrored, with the saved plugin in it.
        assertSame(home.rightPanel, home.widgetPanel);
        assertEquals(View.VISIBLE, home.rightPanel.getVisibility());
        assertEquals(View.GONE, home.leftPanel.getVisibility());
        assertTrue(home.mirrored);
        assertEquals(1, home.rightPanel.getChildCount());
        assertNotNull(home.carViewDefault);
        assertSame(home.centerPanel, home.carViewDefault.getParent());
    }

    @Test
    public void newHomeOnKeepsTheHomePager() {
        CacheManager.putValue("switch_new_home", "1");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertNotNull(activity.homeFragment);
        assertNull(activity.homeFragment3);
    }

    @Test
    public void aPluginOrderChangeLaysThePanelsOutAgainOnResume() {
        CacheManager.putValue("switch_new_home", "0");
        CacheManager.putValue("home_layout_way", "5");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment3 home = activity.homeFragment3;
        activity.mainPager.setCurrentItem(activity.pageList.indexOf(home), false);
        ShadowLooper.idleMainLooper();
        assertSame(home.topPanel, home.widgetPanel);
        home.clearPanels();
        assertEquals(0, home.centerPanel.getChildCount());
        home.onPause();
        home.onResume();
        assertTrue(home.hasLoaded);
        assertEquals(1, home.centerPanel.getChildCount());
    }
}
