package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aldanix.light.LightHandler;
import com.aldanix.light.bean.CrossTli;
import com.aldanix.light.bean.LightInfoResult;
import com.aldanix.light.bean.LightPhase;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.TrafficLightWidget;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficLightControllerTest {

    private TrafficLightWidget widget;

    @Before
    public void setUp() {
        CacheManager.memCache.clear();
        TrafficLightController.instance = null;
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        widget = new TrafficLightWidget(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TrafficLightController.getInstance().stop();
        TrafficLightController.instance = null;
        LightHandler.getInstance().setLightInfo(null);
    }

    private static LightPhase phase(int flowDir, int state, long endTime, int nextState, long nextEndTime) {
        LightPhase p = new LightPhase();
        p.flowDir = flowDir;
        p.curState = state;
        p.curEndTime = endTime;
        p.nextState = nextState;
        p.nextEndTime = nextEndTime;
        return p;
    }

    private static LightInfoResult crossing(int status, LightPhase... phases) {
        CrossTli cross = new CrossTli();
        cross.dist = 120;
        cross.phases = new ArrayList<>(Arrays.asList(phases));
        LightInfoResult result = new LightInfoResult();
        result.status = status;
        result.crossTlis = new ArrayList<>(Arrays.asList(cross));
        return result;
    }

    private static void assertCountdown(int expected, TextView text) {
        int shown = Integer.parseInt(text.getText().toString());
        assertTrue("countdown " + shown, shown >= expected - 1 && shown <= expected + 1);
    }

    @Test
    public void aLightFromTheSdkShowsOnTheWidgetWithItsCountdown() {
        long now = System.currentTimeMillis();
        LightHandler.getInstance().setLightInfo(crossing(0,
                phase(1, 1, now + 20500, 2, now + 50500),
                phase(2, 2, now + 40500, 1, now + 70500)));

        TrafficLightController.getInstance().startPrimary(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("120m", widget.distText.getText().toString());
        assertCountdown(20, widget.centerText);
        assertEquals(Color.parseColor("#f64112"), widget.centerText.getCurrentTextColor());
        assertEquals(View.VISIBLE, widget.leftLayout.getVisibility());
        assertCountdown(40, widget.leftText);
        assertEquals(Color.parseColor("#16c88e"), widget.leftText.getCurrentTextColor());
        assertEquals(View.GONE, widget.rightLayout.getVisibility());
    }

    @Test
    public void nothingIsSentWhileTheSdkReportsAnError() {
        long now = System.currentTimeMillis();
        LightHandler.getInstance().setLightInfo(crossing(3, phase(1, 1, now + 20500, 2, now + 50500)));

        TrafficLightController.getInstance().startPrimary(true);
        shadowOf(Looper.getMainLooper()).idle();

        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertTrue(!"TrafficLightModeXL".equals(sent.getAction()));
        }
        assertEquals("", widget.centerText.getText().toString());
    }

    @Test
    public void aPhaseThatHasEndedShowsTheNextStateAndItsCountdown() {
        long now = System.currentTimeMillis();
        LightHandler.getInstance().setLightInfo(crossing(0, phase(1, 1, now - 1000, 2, now + 15500)));

        TrafficLightController.getInstance().startPrimary(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertCountdown(15, widget.centerText);
        assertEquals(Color.parseColor("#16c88e"), widget.centerText.getCurrentTextColor());
    }
}
