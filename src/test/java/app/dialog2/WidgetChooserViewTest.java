package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.CacheManager;
import app.home.HomeFragment2;
import app.launcher.ui.WidgetListAdapter;

import com.calnotor.auto.activity.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class WidgetChooserViewTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    @Test
    public void aWidgetChosenOnTheSecondPageIsAddedToItsSavedList() {
        CacheManager.putValue("main_two_widget_list", "[{\"type_name\":\"DateTimeWidget\",\"type_key\":\"1\"}]");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment2 page = null;
        for (Fragment fragment : activity.homeFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment2) {
                page = (HomeFragment2) fragment;
            }
        }
        page.onNativeLayout(true, true);
        page.coverImage.performClick();

        WidgetChooserView chooser = activity.getWidgetChooserView();
        assertEquals(View.VISIBLE, chooser.dialogApp.getVisibility());
        assertEquals("音乐", ((com.calnotor.auto.model.AppWidgetModel) chooser.models.get(0)).name);
        shadowOf(Looper.getMainLooper()).idle();
        chooser.appListView.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        chooser.appListView.layout(0, 0, 1280, 720);
        ((WidgetListAdapter.WidgetHolder) chooser.appListView.findViewHolderForAdapterPosition(0)).parentContainer.performClick();

        assertEquals(2, page.homeWidgets.size());
        assertEquals("music", page.homeWidgets.get(1).type_name);
        assertTrue(CacheManager.getString2("main_two_widget_list").contains("\"type_name\":\"music\""));
    }
}
