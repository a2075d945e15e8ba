package app.core;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import app.home.HomeFragment3;

import com.calnotor.auto.activity.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Gestures on the move area (移动区域) over the app panel of the activity-view desktop. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h720dp-land")
public class GestureHelperTest {

    @Before
    @After
    public void noSavedSettingsNorEditMode() {
        CacheManager.memCache.clear();
        com.calnotor.auto.application.App.isLoading = false;
    }

    @Test
    public void aSidewaysDragMovesTheMoveAreaHandleAtMost50PxAndAFlingPutsItBack() {
        CacheManager.putValue("switch_new_home", "0");
        CacheManager.putValue("home_layout_way", "2");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment3 home = activity.homeFragment3;
        activity.mainPager.setCurrentItem(activity.pageList.indexOf(home), false);
        ShadowLooper.idleMainLooper();
        View panel = home.moveArea;
        View handle = panel.findViewById(com.calnotor.auto.uid.R.id.move_sub_view);
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // 45 px is past the touch slop (32 px at the 320 dpi an earlier test may leave set).
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 145, 102, 0));
        assertEquals(45f, handle.getTranslationX(), 0f);
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 220, 104, 0));
        assertEquals(50f, handle.getTranslationX(), 0f);
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 300, 104, 0));
        assertEquals(0f, handle.getTranslationX(), 0f);
    }
}
