package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.CacheManager;
import app.databinding.LightSettingsBinding;
import app.dialog2.SliderDialog;
import app.core.KeyActionDispatcherTest;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.service.FloatButtonServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class BlurShapeWidgetTest {

    @Before
    public void freshState() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
    }

    @After
    public void noUser() {
        UserInfo.setUserInfo(null);
        FloatButtonService.instance = null;
    }

    @Test
    public void theDashboardLightIsBuiltAtTheSizeChosenOnTheLightPage() {
        KeyActionDispatcherTest.signInBoundToThisDevice();
        ShadowDisplayManager.addDisplay("w800dp-h480dp");
        LightSettingsBinding page = FloatButtonServiceTest.lightPage();
        SetActivity settings = SetActivity.instance;

        // 仪表盘红绿灯大小: 150 %.
        page.llLightScaleDash.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(100, slider.slider.getProgress());
        slider.slider.setProgress(150);
        slider.txtConfirm.performClick();
        assertEquals("150%", page.txtLightScaleDash.getText().toString());

        page.switchLight.performClick();
        page.switchLightDashboard.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BlurShapeWidget dashboard = FloatButtonService.instance.lightDashView;
        assertNotNull(dashboard);
        assertEquals(dashboard.textSizeLarge * 1.5f, dashboard.centerText.getTextSize(), 0.5f);
        assertEquals(dashboard.textSizeSmall * 1.5f, dashboard.distText.getTextSize(), 0.5f);
    }
}
