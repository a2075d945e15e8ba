package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonTouchListenerTest {

    private FloatButtonService service;

    @Before
    public void sideButtonShown() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        ShadowSettings.setCanDrawOverlays(true);
        CacheManager.putValue("switch_show_float_button", "1");
        service = Robolectric.buildService(FloatButtonService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Activities the start-up may have opened are not the button's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void noService() {
        FloatButtonService.instance = null;
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        service.buttonView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTapRunsTheBoundClickAction() {
        CacheManager.putValue("float_button_click", "gosystemhome");

        touch(MotionEvent.ACTION_DOWN, 20, 220);
        touch(MotionEvent.ACTION_UP, 20, 220);

        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent home = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aLongPressRunsTheBoundLongClickActionAndNoTap() throws InterruptedException {
        CacheManager.putValue("float_button_click", "gosystemhome");
        CacheManager.putValue("float_button_long_click", "gohomebase");

        touch(MotionEvent.ACTION_DOWN, 20, 220);
        // The check compares wall-clock time, so the press is really held.
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        touch(MotionEvent.ACTION_UP, 20, 220);

        Intent home = nextStartedActivity();
        assertEquals("com.calnotor.auto.activity.IndexActivity", home.getComponent().getClassName());
        assertNull(nextStartedActivity());
    }

    @Test
    public void draggingTheButtonSavesWhereItWasDropped() {
        CacheManager.putValue("float_button_long_click", "gohomebase");

        touch(MotionEvent.ACTION_DOWN, 20, 220);
        touch(MotionEvent.ACTION_MOVE, 50, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(MotionEvent.ACTION_UP, 80, 240);

        // It started at the default place (0, 200).
        assertEquals("60", CacheManager.getString2("float_button_last_x"));
        assertEquals("220", CacheManager.getString2("float_button_last_y"));
        assertNull(nextStartedActivity());
    }
}
