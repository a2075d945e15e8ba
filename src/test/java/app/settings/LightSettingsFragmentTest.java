package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;


import app.core.CacheManager;
import app.databinding.LightSettingsBinding;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 红绿灯 (高级功能): its size and distance rows store their keys. */
@RunWith(RobolectricTestRunner.class)
public class LightSettingsFragmentTest {
    private IndexActivity home;
    private SetActivity settings;
    private LightSettingsBinding rows;

    @Before
    public void openTheLightPage() {
        CacheManager.clearCache();
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        TextView tab = (TextView) settings.tabRow.getChildAt(5);
        assertEquals("红绿灯", tab.getText().toString().trim());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = (LightSettingsBinding) settings.lightSettingsFragment.binding;
    }

    @Test
    public void theSizeSliderAndTheDistanceAlignmentAreStoredWithTheRestartNotice() {
        // A slider: 红绿灯大小.
        rows.llLightScale.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(100, slider.slider.getProgress());
        slider.slider.setProgress(150);
        slider.txtConfirm.performClick();
        assertEquals("150", CacheManager.getString2("light_scale"));
        assertEquals("150%", rows.txtLightScale.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isPaused);

        // A choice: the distance row's alignment.
        rows.llLightDistAlign.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = settings.getSelectDialog();
        SettingsFragmentTest.pick(select.appListView, "居右");
        assertEquals("right", CacheManager.getString2("light_dist_align"));
        assertEquals("居右", rows.txtLightDistAlign.getText().toString());
    }
}
