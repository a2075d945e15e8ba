package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.CacheManager;
import app.databinding.SetOtherBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 其他设置: its switches store their keys and tell the home screen to restart. */
@RunWith(RobolectricTestRunner.class)
public class SetOtherMapFragmentTest {

    @Before
    public void freshStore() {
        CacheManager.memCache.clear();
    }

    private static SetOtherBinding openPage() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SetOtherBinding) settings.otherMapFragment.binding;
    }

    @Test
    public void theLandscapeSwitchStoresItsKeyAndAsksTheHomeScreenToRestart() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        home.isPaused = false;
        SetOtherBinding page = openPage();
        assertFalse(page.switchLandscape.isChecked());

        page.switchLandscape.performClick();
        assertEquals("1", CacheManager.getString2("switch_landscape"));
        assertTrue(page.switchLandscape.isChecked());
        assertTrue(home.isPaused);
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());

        page.switchLandscape.performClick();
        assertEquals("0", CacheManager.getString2("switch_landscape"));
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
}
