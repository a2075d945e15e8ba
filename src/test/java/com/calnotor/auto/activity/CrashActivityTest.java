package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.core.CacheManager;
import app.core.CrashHandler;

import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The crash screen. CrashHandler.uncaughtException ends the process (Process.killProcess and
 * System.exit) on every branch, so the screen is started here the way its "crash_count >= 12"
 * branch starts it, after recordError has kept the trace.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    /** The settings live in static maps that outlast one test. */
    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @Test
    public void theCrashScreenShowsTheLastTraceAndRetryRestartsTheLauncher() {
        CrashHandler.getInstance().recordError(new IllegalStateException("tuner lost"));
        // The screen comes up in a new process, where only the stored trace is left.
        App.userToken = "";
        CacheManager.putValue("crash_count", "13");
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class).setup().get();
        String report = ((TextView) activity.findViewById(R.id.txt_crash_log)).getText().toString();
        assertTrue(report.startsWith("java.lang.IllegalStateException: tuner lost"));

        activity.findViewById(R.id.btn_retry).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("0", CacheManager.getString2("crash_count"));
        assertTrue(activity.isFinishing());
    }
}
