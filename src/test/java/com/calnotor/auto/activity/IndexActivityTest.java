package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void theLauncherOpensOnItsHomePager() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertSame(activity, IndexActivity.instance);
        assertNotNull(activity.mainPager.getAdapter());
        assertEquals(activity.pageList.size(), activity.mainPager.getAdapter().getItemCount());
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
}
