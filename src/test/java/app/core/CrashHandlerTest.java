package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.calnotor.auto.activity.IndexActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The restart ladder uncaughtException climbs (the branches themselves end the process). */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** The settings live in static maps that outlast one test. */
    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @Test
    public void upToFiveCrashesRelaunchTheLauncherThenTheSettingsOpenInstead() {
        Application app = RuntimeEnvironment.getApplication();
        IndexActivity.instance = null;
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        CacheManager.putValue("crash_count", "5");

        CrashHandler.restartApp();
        assertEquals("6", CacheManager.getString2("crash_count"));
        assertNotNull(alarms.getNextScheduledAlarm());
        assertNull(shadowOf(app).getNextStartedActivity());

        alarms.getScheduledAlarms().clear();
        CrashHandler.restartApp();
        assertEquals("7", CacheManager.getString2("crash_count"));
        assertNull(alarms.getNextScheduledAlarm());
        List<String> opened = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            opened.add(intent.getAction());
        }
        assertTrue(opened.contains("android.settings.SETTINGS"));
        assertTrue(opened.contains("android.settings.HOME_SETTINGS"));
    }
}
