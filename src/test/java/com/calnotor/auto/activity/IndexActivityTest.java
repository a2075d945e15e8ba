package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.home.AppListFragmentTest;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    @Test
    public void theLauncherOpensOnItsHomePager() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertSame(activity, IndexActivity.instance);
        assertNotNull(activity.mainPager.getAdapter());
        assertEquals(activity.pageList.size(), activity.mainPager.getAdapter().getItemCount());
    }

    @Test
    public void backingOutOfTheBottomBarMenuEndsItsPopupState() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.bottomNavigationBar.performLongClick();
        assertTrue(App.getInstance().isDebugMode);

        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertFalse(App.getInstance().isDebugMode);
    }

    @Test
    public void removingAQuickAppDropsOnlyThatWholeEntry() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        CacheManager.putValue("quick_app_list", "com.a,com.ab,com.b");
        AppInfo app = new AppInfo();
        app.setApp_packname("com.a");
        IndexActivity.onAppDialogClick(activity, app, -1);
        assertEquals("com.ab,com.b", CacheManager.getString2("quick_app_list"));
    }

    /** The icon of the bottom bar's first slot, the bar laid out. */
    private static View firstBottomSlot(IndexActivity activity) {
        RecyclerView bar = activity.bottomNavigationBar.recyclerView;
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 80);
        return bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_icon);
    }

    @Test
    public void aBottomBarSlotBindsTheAppChosenForItAndATapLaunchesIt() throws Exception {
        String map = "com.example.map";
        AppListFragmentTest.install(map);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        firstBottomSlot(activity).performClick();
        AppChooserView chooser = activity.getAppChooser();
        assertEquals("请选择显示应用", chooser.titleView.getText().toString());
        RecyclerView apps = chooser.findViewById(R.id.app_list_view);
        AppListFragmentTest.waitUntil(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() > 1);
        apps.measure(800, 1200);
        apps.layout(0, 0, 800, 1200);
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView pack = apps.getChildAt(i).findViewById(R.id.app_packname);
            if (pack != null && map.contentEquals(pack.getText())) {
                apps.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(map, CacheManager.getNavigationBottomAppList().get(0).app_packname);

        firstBottomSlot(activity).performClick();
        assertEquals(new ComponentName(map, map + ".MainActivity"), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /** The menu a long press opened: its last entry, 桌面设置, opens the settings (result 20001). */
    private static void openSettingsFromMenu(IndexActivity activity) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int last = items.getAdapter().getCount() - 1;
        assertEquals("桌面设置", items.getAdapter().getItem(last).toString());
        items.performItemClick(null, last, last);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(20001, started.requestCode);
    }

    @Test
    public void longPressesOnTheDesktopsEmptyAreaAndOnTheSideBarOpenTheDesktopMenu() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(activity.homeFragment.contentPage.getView().performLongClick());
        openSettingsFromMenu(activity);
        assertTrue(activity.navigationBar.performLongClick());
        openSettingsFromMenu(activity);

        // The desktop with 新桌面 off.
        CacheManager.putValue("switch_new_home", "0");
        IndexActivity classic = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(classic.homeFragment3.rootLayout.performLongClick());
        openSettingsFromMenu(classic);
    }
}
