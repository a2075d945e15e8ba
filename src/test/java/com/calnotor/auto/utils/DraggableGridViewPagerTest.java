package com.calnotor.auto.utils;

import static app.home.AppListFragmentTest.install;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.core.CacheManager;

import com.calnotor.auto.activity.AppSortActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DraggableGridViewPagerTest {

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    private static void touch(DraggableGridViewPager grid, int action, View cell) {
        long now = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f - grid.getScrollX();
        float y = cell.getTop() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** 应用排序: an app held and dropped on another app's cell takes that place, and the order is saved. */
    @Test
    public void anAppHeldAndDroppedOnAnotherCellTakesItsPlace() throws Exception {
        install("com.example.nav");
        install("com.example.music");
        AppSortActivity sort = Robolectric.buildActivity(AppSortActivity.class).setup().get();
        DraggableGridViewPager grid = sort.gridPager;
        int nav = -1;
        int music = -1;
        for (int i = 0; i < sort.sortHelper.getCount(); i++) {
            String packageName = sort.sortHelper.getItem(i).app_packname;
            nav = packageName.equals("com.example.nav") ? i : nav;
            music = packageName.equals("com.example.music") ? i : music;
        }
        int from = Math.max(nav, music);
        int to = Math.min(nav, music);
        String moved = sort.sortHelper.getItem(from).app_packname;

        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(from));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertEquals("请开始拖动", ShadowToast.getTextOfLatestToast());
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(to));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(to));

        assertEquals(moved, sort.sortHelper.getItem(to).app_packname);
        JsonObject saved = JsonParser.parseString(CacheManager.getString2("app_list_sort")).getAsJsonObject();
        assertEquals(to, saved.get(moved).getAsInt());
    }
}
