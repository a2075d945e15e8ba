package com.calnotor.auto;

import static app.settings.FloatLrcSettingsFragmentTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;

import app.core.CacheManager;
import app.launcher.ui.SortCheckAdapter;

import com.calnotor.auto.model.WidgetInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    private static String widget(String name) {
        return "{\"show\":true,\"name\":\"" + name + "\",\"type\":\"DateTimeWidget\",\"weight\":\"1\"}";
    }

    @Test
    public void itAsksForItsPermissionsAndARowIsDraggedByItsSortIcon() {
        CacheManager.putValue("custom_widget_set_1", "[" + widget("a") + "," + widget("b") + "," + widget("c") + "]");
        // A fresh install may not write the system settings.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> opened = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(intent.getAction() + " " + intent.getDataString());
        }
        assertTrue(opened.contains(Settings.ACTION_MANAGE_WRITE_SETTINGS + " package:" + activity.getPackageName()));
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Press the first row's sort icon and move down past the second row.
        ShadowLooper.idleMainLooper();
        SortCheckAdapter.SortViewHolder first = (SortCheckAdapter.SortViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        float x = first.sortIcon.getLeft() + first.sortIcon.getWidth() / 2f;
        float y = first.itemView.getTop() + first.itemView.getHeight() / 2f;
        float row = first.itemView.getHeight();
        touch(activity.recyclerView, MotionEvent.ACTION_DOWN, x, y);
        touch(activity.recyclerView, MotionEvent.ACTION_MOVE, x, y + row * 0.75f);
        touch(activity.recyclerView, MotionEvent.ACTION_MOVE, x, y + row * 1.5f);
        touch(activity.recyclerView, MotionEvent.ACTION_UP, x, y + row * 1.5f);

        List<String> names = new ArrayList<>();
        for (Object item : activity.items) {
            names.add(((WidgetInfo) item).name);
        }
        assertEquals(List.of("b", "a", "c"), names);
    }
}
