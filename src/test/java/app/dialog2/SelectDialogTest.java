package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.databinding.SetOtherBinding;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list picker, opened by the 本机坐标系 row of 其他设置. */
@RunWith(RobolectricTestRunner.class)
public class SelectDialogTest {
    private SetActivity settings;
    private SetOtherBinding page;

    @Before
    public void openGpsPicker() {
        CacheManager.memCache.clear();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = (SetOtherBinding) settings.otherMapFragment.binding;
        page.llGpsType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            CustomRadioButton name = list.getChildAt(i).findViewById(R.id.rdo_name);
            if (text.equals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void thePickedItemReachesTheCallerWhichStoresIt() {
        SelectDialog dialog = settings.getSelectDialog();
        assertEquals("本机坐标系", dialog.titleText.getText().toString());
        assertEquals(View.VISIBLE, dialog.dialogContainer.getVisibility());

        row(dialog.appListView, "gcj02").performClick();
        assertEquals(View.GONE, dialog.dialogContainer.getVisibility());
        assertEquals("gcj02", CacheManager.getString2("gps_type"));
        assertEquals("gcj02", page.txtGpsType.getText().toString());
    }

    @Test
    public void closingThePickerDeliversNothing() {
        SelectDialog dialog = settings.getSelectDialog();
        row(dialog.appListView, "wgs84(安卓默认)");
        dialog.backIcon.performClick();
        assertEquals(View.GONE, dialog.dialogContainer.getVisibility());
        assertEquals("", CacheManager.getString2("gps_type"));
        assertTrue(page.txtGpsType.getText().toString().startsWith("wgs84"));
    }
}
