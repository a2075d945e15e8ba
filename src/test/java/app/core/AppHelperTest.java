package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void launchingAnAppStartsItsActivityInANewTaskWithTheCallersExtras() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("fromaction", "applist");
        AppHelper.launchComponent(app, new ComponentName("com.example.music", "com.example.music.Main"), extras);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.music.Main", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("applist", started.getStringExtra("fromaction"));
    }

    @Test
    public void fullScreenOpeningGoesThroughTheFullScreenActivity() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("fromaction", "fullscreenopen");
        AppHelper.launchComponent(app, new ComponentName("com.example.map", "com.example.map.Main"), extras);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calnotor.auto.activity.FullScreenActivity", started.getComponent().getClassName());
        assertEquals("com.example.map", started.getStringExtra("packname"));
    }
}
