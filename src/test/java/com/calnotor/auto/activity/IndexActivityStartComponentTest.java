package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import app.core.CacheManager;
import app.dialog2.QuickAppDialog;
import app.home.AppListFragment;
import app.home.AppListFragmentTest;

import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's own entries of the app list (app_desc "system") are opened by the launcher. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityStartComponentTest {
    static final String NAV = "com.example.nav";

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    static void tapEntry(AppListFragment list, String packageName) {
        int index = AppListFragmentTest.shownPackages(list).indexOf(packageName);
        assertTrue(index >= 0);
        list.gridPager.itemClickListener.onItemClick(null, list.gridPager.getChildAt(index), index, 0);
    }

    @Test
    public void tapping常用应用InTheAppListOpensTheQuickDialogWithTheQuickApps() throws Exception {
        AppListFragmentTest.install(NAV);
        CacheManager.putValue("quick_app_list", NAV);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.switchMode(1);
        AppListFragment list = activity.appListFragment;
        AppListFragmentTest.waitUntil(() -> list.adapterReady);

        tapEntry(list, "quick_app");
        QuickAppDialog dialog = activity.getQuickAppDialog();
        assertEquals(View.VISIBLE, dialog.dialogApp.getVisibility());
        assertEquals(1, dialog.appGrid.getChildCount());

        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        dialog.appGrid.getChildAt(0).performClick();
        assertEquals(new ComponentName(NAV, NAV + ".MainActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void tapping设置OpensTheSettingsForAResult() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.switchMode(1);
        AppListFragment list = activity.appListFragment;
        AppListFragmentTest.waitUntil(() -> list.adapterReady);
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        tapEntry(list, "set");
        assertEquals(new ComponentName(activity, SetActivity.class),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent());
    }
}
