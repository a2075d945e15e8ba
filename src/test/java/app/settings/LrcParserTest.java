package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import app.core.AppHelper;
import app.core.CacheManager;
import app.databinding.ActivityViewBinding;
import app.dialog2.SliderDialog;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.FullScreenActivity;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.activity.WactivityView;
import com.calnotor.auto.service.FloatButtonService;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/** 画中画 (高级功能, for a build that may host other apps): its dpi and default screen rows. */
@RunWith(RobolectricTestRunner.class)
public class LrcParserTest {
    static final String NAV = "com.example.nav";

    @After
    public void noService() {
        FloatButtonService.instance = null;
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_SYSTEM;
    }

    @Test
    public void theDpiAndTheDefaultScreenChosenHereReachTheActivityViews() throws Exception {
        CacheManager.clearCache();
        AppListFragmentTest.install(NAV);
        CacheManager.putValue("use_activity_view_open_app", NAV);
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        TextView tab = (TextView) settings.tabRow.getChildAt(6);
        assertEquals("画 中 画", tab.getText().toString().trim());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityViewBinding page = (ActivityViewBinding) settings.activityViewFragment.binding;

        // A slider: 请调整DPI. A choice: 默认默认屏幕.
        page.dpiLayout.performClick();
        SliderDialog slider = settings.getSliderDialog();
        slider.slider.setProgress(200);
        slider.txtConfirm.performClick();
        assertEquals("200", page.dpiText.getText().toString());
        page.defaultActivityLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragmentTest.pick(settings.getSelectDialog().appListView, "插件栏屏");
        assertEquals("插件栏屏", page.defaultActivityText.getText().toString());

        // An app with no screen of its own opens on the default one once the float service reads them.
        Robolectric.buildService(FloatButtonService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NAV, AppHelper.getInstance().appMap.get("widget1"));

        // Full-screen mode runs the app in an activity view: its display has the dpi chosen.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        AppHelper.launchComponent(home, new ComponentName(NAV, NAV + ".MainActivity"),
                Collections.singletonMap("fromaction", "fullscreenopen"));
        Intent fullScreen = shadowOf(home).getNextStartedActivity();
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, fullScreen).setup().get();
        SurfaceView surface = WactivityView.getSurfaceView(screen.carView.activityView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WactivityView.getVirtualDisplay(screen.carView.activityView).getDisplay().getMetrics(metrics);
        assertEquals(200, metrics.densityDpi);
    }
}
