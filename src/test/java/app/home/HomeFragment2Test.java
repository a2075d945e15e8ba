package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.core.CacheManager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.widget.MusicWidget2;
import com.calnotor.auto.widget.WeekWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class HomeFragment2Test {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    public static HomeFragment2 secondPage(IndexActivity activity) {
        for (Fragment fragment : activity.homeFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment2) {
                return (HomeFragment2) fragment;
            }
        }
        throw new AssertionError("no HomeFragment2 on the home pager");
    }

    @Test
    public void theSavedWidgetListOfTheSecondPageShowsAndTheListComesBackAfterARestart() {
        CacheManager.putValue("main_two_widget_list",
                "[{\"type_name\":\"DateTimeWidget\",\"type_key\":\"1\"},{\"type_name\":\"music\",\"type_key\":\"2\"}]");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment2 page = secondPage(activity);
        assertTrue(HomeContentFragmentTest.widgetAt(page.widgetList, 0) instanceof WeekWidget);
        assertTrue(HomeContentFragmentTest.widgetAt(page.widgetList, 1) instanceof MusicWidget2);

        // Edit mode ends with the chooser's placeholder entry still in the list: the list is
        // saved without it.
        page.onNativeLayout(true, true);
        AppWidgetModel placeholder = new AppWidgetModel();
        placeholder.type_name = "editmodel";
        page.homeWidgets.add(placeholder);
        page.onNativeLayout(false, true);

        HomeFragment2 again = secondPage(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertEquals(2, again.homeWidgets.size());
        assertTrue(HomeContentFragmentTest.widgetAt(again.widgetList, 1) instanceof MusicWidget2);
    }

    @Test
    public void aWidgetDeletedInEditModeLeavesTheSecondPageAndStaysGoneAfterARestart() {
        CacheManager.putValue("main_two_widget_list",
                "[{\"type_name\":\"DateTimeWidget\",\"type_key\":\"1\"},{\"type_name\":\"music\",\"type_key\":\"2\"}]");
        HomeFragment2 page = secondPage(Robolectric.buildActivity(IndexActivity.class).setup().get());

        // A long press on the list starts edit mode: each row shows its delete mark.
        assertTrue(page.widgetList.performLongClick());
        HomeContentFragmentTest.widgetAt(page.widgetList, 0);
        RecyclerView.ViewHolder first = page.widgetList.findViewHolderForAdapterPosition(0);
        View delete = first.itemView.findViewById(R.id.rl_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        assertEquals(1, page.widgetList.getAdapter().getItemCount());
        assertEquals("music", page.homeWidgets.get(0).type_name);

        HomeFragment2 again = secondPage(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertEquals(1, again.homeWidgets.size());
        assertTrue(HomeContentFragmentTest.widgetAt(again.widgetList, 0) instanceof MusicWidget2);
    }
}
