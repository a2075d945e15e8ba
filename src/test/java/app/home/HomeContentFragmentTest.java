package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.ui.AppGridWidget;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.WeatherWidget;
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
public class HomeContentFragmentTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    /** The widget in the list's row at position, scrolled into a laid-out list. */
    public static Object widgetAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((ViewGroup) holder.itemView.findViewById(R.id.ll_widget_view)).getChildAt(0);
    }

    @Test
    public void theSavedWidgetListOfTheFirstPageShowsOnTheHomeScreen() {
        CacheManager.putValue("main_one_widget_list",
                "[{\"type_name\":\"weather_default\",\"type_key\":\"1\"},{\"type_name\":\"app\",\"type_sku\":\"1_4\",\"type_key\":\"2\"}]");

        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

        RecyclerView list = activity.homeFragment.contentPage.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(widgetAt(list, 0) instanceof WeatherWidget);
        AppGridWidget grid = (AppGridWidget) widgetAt(list, 1);
        assertEquals(4, grid.columns);
    }

    @Test
    public void withNothingSavedTheFirstPageShowsTheDateWidget() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

        RecyclerView list = activity.homeFragment.contentPage.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(widgetAt(list, 0) instanceof WeekWidget);
    }
}
