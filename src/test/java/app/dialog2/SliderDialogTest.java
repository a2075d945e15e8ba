package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.core.CacheManager;
import app.databinding.SetOtherBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slider, opened by the dpi row of 其他设置 (settings are opened over the home screen). */
@RunWith(RobolectricTestRunner.class)
public class SliderDialogTest {
    private IndexActivity home;
    private SetOtherBinding page;
    private SliderDialog slider;

    @Before
    public void openDpiSlider() {
        CacheManager.memCache.clear();
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = (SetOtherBinding) settings.otherMapFragment.binding;
        page.llDpi.performClick();
        slider = settings.getSliderDialog();
    }

    @Test
    public void confirmingHandsTheValueToTheCallerWhichStoresIt() {
        assertEquals("值越大,图标文字越大", slider.txtTitle.getText().toString());
        assertEquals(100, slider.slider.getProgress());
        home.isRegistered = false;

        slider.slider.setProgress(319);
        slider.findViewById(com.calnotor.auto.uid.R.id.img_jia).performClick();
        assertEquals("320", slider.valueText.getText().toString());
        slider.txtConfirm.performClick();

        assertEquals(View.GONE, slider.dialogApp.getVisibility());
        assertEquals("320", CacheManager.getString2("dpi"));
        assertEquals("320", page.txtDpi.getText().toString());
        assertTrue(home.isRegistered);
    }

    @Test
    public void closingTheSliderDeliversNothing() {
        String stored = CacheManager.getString2("dpi");
        slider.slider.setProgress(500);
        slider.iconBack.performClick();
        assertEquals(View.GONE, slider.dialogApp.getVisibility());
        assertEquals(stored, CacheManager.getString2("dpi"));
        assertEquals("默认", page.txtDpi.getText().toString());
    }

    @Test
    public void aReusedSliderTakesANewMinimumAboveItsOldMaximum() {
        slider.showSlider(1, 10, 3, "绿灯前几秒提示");
        slider.showSlider(50, 200, 100, "红绿灯大小");
        assertEquals(50, slider.slider.getMin());
        assertEquals(200, slider.slider.getMax());
    }
}
