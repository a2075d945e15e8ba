package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** The app list page of the home screen, with apps installed through the package manager. */
@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {
    static final String NAV = "com.example.nav";
    static final String MUSIC = "com.example.music";

    /** The settings live in static maps that outlast one test. */
    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    /** An app with a launcher activity, as a real install would register it. */
    public static void install(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * The tests' one wait for work on another thread (the list loads on its own thread and binds on
     * the main one). The bound is well above what a loaded machine needs; a broken job still fails.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, Duration.ZERO);
    }

    /** As {@link #waitUntil(BooleanSupplier)}, moving the main looper's clock on by {@code step} each round. */
    public static void waitUntil(BooleanSupplier condition, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
    }

    public static List<String> shownPackages(AppListFragment list) {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            packages.add(list.adapter.getItem(i).app_packname);
        }
        return packages;
    }

    /** A finger down and up on the cell. */
    static void tap(ViewGroup grid, View cell) {
        float x = cell.getLeft() - grid.getScrollX() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theAppListShowsAnInstalledAppAndATapLaunchesIt() throws Exception {
        install(NAV);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.switchMode(1);
        AppListFragment list = activity.appListFragment;
        waitUntil(() -> list.adapterReady);
        int index = shownPackages(list).indexOf(NAV);
        assertTrue(index >= 0);
        assertFalse(shownPackages(list).contains(activity.getPackageName()));

        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        tap(list.gridPager, list.gridPager.getChildAt(index));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(NAV, NAV + ".MainActivity"), started.getComponent());
        assertEquals("applist", started.getStringExtra("fromaction"));
    }

    @Test
    public void aHiddenAppLeavesTheListUntilItIsRestored() throws Exception {
        install(NAV);
        install(MUSIC);
        CacheManager.putValue("hide_app_" + NAV, "1");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.switchMode(1);
        AppListFragment list = activity.appListFragment;
        waitUntil(() -> list.adapterReady);
        assertTrue(shownPackages(list).contains(MUSIC));
        assertFalse(shownPackages(list).contains(NAV));

        IndexActivity.onTagDialogClick(activity, NAV, DialogInterface.BUTTON_POSITIVE);
        controller.pause().resume();
        waitUntil(() -> shownPackages(list).contains(NAV));
        assertEquals("", CacheManager.getString2("refresh_index_app"));
    }
}
