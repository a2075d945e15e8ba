package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Swiping the launcher's main pager: music, home and app list pages. */
@RunWith(RobolectricTestRunner.class)
public class IndexPageChangeListenerTest {

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    /** A swipe settles on the next (toNext) or previous page, as ViewPager2 selects it (not smoothly: RecyclerView 1.3.2 flings need a newer androidx core than 1.6.0). */
    static void swipe(IndexActivity activity, boolean toNext) {
        int item = activity.mainPager.getCurrentItem();
        activity.mainPager.setCurrentItem(toNext ? item + 1 : item - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipingFromHomeReachesTheAppListThenBackPastHomeToTheMusicPage() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.switchMode(0);
        assertEquals(1, activity.mainPager.getCurrentItem());
        assertEquals(0, App.mode);

        swipe(activity, true);
        assertEquals(2, activity.mainPager.getCurrentItem());
        assertEquals(1, App.mode);
        assertEquals(View.VISIBLE, activity.navigationBar.getVisibility());

        swipe(activity, false);
        assertEquals(1, activity.mainPager.getCurrentItem());
        assertEquals(0, App.mode);

        swipe(activity, false);
        assertEquals(0, activity.mainPager.getCurrentItem());
        assertEquals(3, App.mode);
    }
}
