package com.calnotor.auto.activity;

import static app.home.AppListFragmentTest.install;
import static app.home.AppListFragmentTest.shownPackages;
import static app.home.AppListFragmentTest.waitUntil;
import static org.junit.Assert.assertTrue;

import app.core.CacheManager;
import app.home.AppListFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSortActivityTest {

    /** The settings live in static maps that outlast one test. */
    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @Test
    public void aDraggedAppKeepsItsNewPlaceInTheAppList() throws Exception {
        install("com.example.nav");
        install("com.example.music");
        AppSortActivity sort = Robolectric.buildActivity(AppSortActivity.class).setup().get();
        int first = -1;
        int second = -1;
        for (int i = 0; i < sort.sortHelper.getCount(); i++) {
            String packageName = sort.sortHelper.getItem(i).app_packname;
            if (packageName.startsWith("com.example.")) {
                if (first < 0) {
                    first = i;
                } else {
                    second = i;
                }
            }
        }
        String moved = sort.sortHelper.getItem(second).app_packname;
        String other = sort.sortHelper.getItem(first).app_packname;
        sort.onRearrange(second, first);

        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppListFragment list = home.appListFragment;
        waitUntil(() -> list.adapterReady);
        List<String> shown = shownPackages(list);
        assertTrue(shown.indexOf(moved) >= 0);
        assertTrue(shown.indexOf(moved) < shown.indexOf(other));
    }
}
