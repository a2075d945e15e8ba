package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import app.databinding.LightSettingsBinding;

import com.aldanix.light.LightHandler;
import com.aldanix.light.bean.CrossTli;
import com.aldanix.light.bean.LightInfoResult;
import com.aldanix.light.bean.LightPhase;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.service.FloatButtonServiceTest;
import com.calnotor.auto.widget.BlurShapeWidget;
import com.calnotor.auto.widget.NaviWidget;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightStatusTaskTest {

    @Before
    public void freshState() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        TrafficLightController.instance = null;
    }

    @After
    public void stopLights() {
        TrafficLightController.getInstance().stop();
        TrafficLightController.instance = null;
        LightHandler.getInstance().setLightInfo(null);
        UserInfo.setUserInfo(null);
        FloatButtonService.instance = null;
    }

    /** The SDK's answer: one crossing dist metres ahead, its straight-on light red for 20 s. */
    private static LightInfoResult crossing(int dist) {
        LightPhase phase = new LightPhase();
        phase.flowDir = 1;
        phase.curState = 1;
        phase.curEndTime = System.currentTimeMillis() + 20500;
        phase.nextState = 2;
        phase.nextEndTime = phase.curEndTime + 30000;
        CrossTli cross = new CrossTli();
        cross.dist = dist;
        cross.phases = new ArrayList<>(Arrays.asList(phase));
        LightInfoResult result = new LightInfoResult();
        result.status = 0;
        result.crossTlis = new ArrayList<>(Arrays.asList(cross));
        return result;
    }

    @Test
    public void theStartLightServiceActionPutsTheSdksCrossingOnTheNaviCardAndStopEndsThePolling() {
        KeyActionDispatcherTest.signInBoundToThisDevice();
        FloatButtonServiceTest.lightPage().switchLight.performClick();
        IndexActivity activity = IndexActivity.instance;
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "NaviWidget";
        model.type_key = "1";
        NaviWidget card = (NaviWidget) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        shadowOf(Looper.getMainLooper()).idle();
        LightHandler.getInstance().setLightInfo(crossing(120));

        // A key or auto task bound to 启动红绿灯服务.
        FloatButtonService.instance.runAction("traff_light_start", "", "key");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, card.naviButtonWidget.getVisibility());
        assertEquals("120m", card.naviButtonWidget.distText.getText().toString());
        int shown = Integer.parseInt(card.naviButtonWidget.centerText.getText().toString());
        assertTrue("countdown " + shown, shown >= 19 && shown <= 21);

        // 关闭红绿灯服务: the SDK's next crossing no longer reaches the card.
        FloatButtonService.instance.runAction("traff_light_stop", "", "key");
        LightHandler.getInstance().setLightInfo(crossing(300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(TrafficLightController.getInstance().task);
        assertEquals("120m", card.naviButtonWidget.distText.getText().toString());
    }

    @Test
    public void theFloatLightShowsAtItsPanelsSizeWhileACrossingIsAheadAndHidesWhenItGoes() {
        KeyActionDispatcherTest.signInBoundToThisDevice();
        LightSettingsBinding page = FloatButtonServiceTest.lightPage();
        page.switchLight.performClick();
        page.switchFloatLight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FloatButtonService service = FloatButtonService.instance;
        BlurShapeWidget light = service.lightView;

        LightHandler.getInstance().setLightInfo(crossing(120));
        service.runAction("traff_light_start", "", "key");
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager.LayoutParams window = service.lightParams;
        assertEquals(View.VISIBLE, light.getVisibility());
        assertTrue("width " + window.width, window.width > 0 && window.width == light.getMeasuredWidth());
        assertEquals(light.getMeasuredHeight(), window.height);
        assertEquals("120m", light.distText.getText().toString());

        // The SDK knows no crossing any more.
        LightHandler.getInstance().setLightInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.GONE, light.getVisibility());
    }
}
