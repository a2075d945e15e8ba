package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import app.core.DensityScaler;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import app.core.CacheManager;
import app.databinding.SetOtherBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowToast;

/** 其他设置: its rows store their keys, and the launcher follows them. */
@RunWith(RobolectricTestRunner.class)
public class SetOtherMapFragmentTest {

    @Before
    public void freshStore() {
        CacheManager.memCache.clear();
    }

    @After
    public void systemDensityAgain() {
        DensityScaler.instance = null;
    }

    private static SetOtherBinding openPage() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SetOtherBinding) settings.otherMapFragment.binding;
    }

    @Test
    public void landscapeHiddenTaskAndTheHomeKeyChoiceTakeEffectOnTheLauncher() {
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(task));
        ActivityController<IndexActivity> launcher = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity home = launcher.get();
        launcher.windowFocusChanged(true);
        SetOtherBinding page = openPage();
        Intent homeKey = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

        // Home on the launcher's home page: by default the app list.
        App.mode = 0;
        launcher.newIntent(homeKey);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, App.mode);

        page.switchHideTask.performClick();
        page.switchLandscape.performClick();
        assertEquals("1", CacheManager.getString2("switch_landscape"));
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        page.llHomeButtonListen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String backHome = SetActivity.instance.otherMapFragment.getHomeButtonLabel("3");
        SettingsFragmentTest.pick(SetActivity.instance.getSelectDialog().appListView, backHome);
        assertEquals(backHome, page.txtHomeButtonListen.getText().toString());

        // Back on the launcher: it turns to landscape and its task leaves the recent apps.
        launcher.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, home.getRequestedOrientation());
        assertTrue(((ShadowAppTask) Shadow.extract(task)).isExcludedFromRecents());
        // Home now goes back to the home page, and stays there.
        for (int press = 0; press < 2; press++) {
            launcher.newIntent(homeKey);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, App.mode);
        }
    }

    @Test
    public void storedValuesShowOnThePageAndADpiOfOneHundredOrLessShowsAsDefault() {
        CacheManager.putValue("switch_lock_sceen", "0");
        CacheManager.putValue("switch_back_button_listen", "4");
        CacheManager.putValue("dpi", "100");
        SetOtherBinding page = openPage();
        assertFalse(page.switchLockSceen.isChecked());
        assertEquals("双首页页面切换", page.txtBackButtonListen.getText().toString());
        assertEquals("首页/应用列表页面切换", page.txtHomeButtonListen.getText().toString());
        assertEquals("默认", page.txtDpi.getText().toString());
        assertEquals("wgs84(安卓默认)", page.txtGpsType.getText().toString());
    }

    @Test
    public void aChosenDpiAndCoordinateSystemAreStoredShownAndTheDpiAppliesOnTheNextStart() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        home.isRegistered = false;
        SetOtherBinding page = openPage();

        page.llDpi.performClick();
        SliderDialog slider = SetActivity.instance.getSliderDialog();
        assertTrue(slider.txtTips.getText().toString().startsWith("当前原系统的dpi:"));
        slider.slider.setProgress(320);
        slider.txtConfirm.performClick();
        assertEquals("320", CacheManager.getString2("dpi"));
        assertEquals("320", page.txtDpi.getText().toString());
        assertTrue(home.isRegistered);

        page.llGpsType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = SetActivity.instance.getSelectDialog();
        assertEquals("本机坐标系", select.titleText.getText().toString());
        RecyclerView list = select.appListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            CustomRadioButton name = list.getChildAt(i).findViewById(R.id.rdo_name);
            if (name.getText().toString().equals("gcj02")) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals("gcj02", CacheManager.getString2("gps_type"));
        assertEquals("gcj02", page.txtGpsType.getText().toString());

        // The launcher reads the dpi when it starts: its screens then draw at 320 dpi.
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        IndexActivity restarted = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(320, restarted.getResources().getDisplayMetrics().densityDpi);
        assertEquals(2.0f, restarted.getResources().getDisplayMetrics().density, 0.001f);
    }
}
