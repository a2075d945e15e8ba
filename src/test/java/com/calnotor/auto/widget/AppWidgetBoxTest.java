package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.home.HomeFragment2;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class AppWidgetBoxTest {

    @Before
    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDeleteMarkInEditModeTakesTheWidgetOutOfTheSavedGroup() {
        CacheManager.putValue("main_two_widget_list", "[{\"type_name\":\"WidgetBox\",\"type_key\":\"b1\"}]");
        CacheManager.putValue("widget_box_list" + "b1",
                "[{\"type_name\":\"DateTimeWidget\",\"type_key\":\"1\"},{\"type_name\":\"CompassWidget\",\"type_key\":\"2\"}]");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment2 page = null;
        for (Fragment fragment : activity.homeFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment2) {
                page = (HomeFragment2) fragment;
            }
        }
        AppWidgetBox box = (AppWidgetBox) ((ViewGroup) rowAt(page.widgetList, 0).findViewById(R.id.ll_widget_view)).getChildAt(0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, box.widgetModels.size());

        box.performLongClick();
        View mark = rowAt(box.recycler, 0).findViewById(R.id.rl_del);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        box.finishButton.performClick();

        assertEquals(View.GONE, box.operaLayout.getVisibility());
        String saved = CacheManager.getString2("widget_box_list" + "b1");
        assertTrue(saved, saved.contains("CompassWidget") && !saved.contains("DateTimeWidget"));
    }
}
