package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.core.AppHelper;
import app.ui.SortableText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LrcViewTest {

    @Test
    public void parseLrcReadsEveryTimeTagAndFractionFormAndSortsTheLines() {
        List<SortableText> lines = AppHelper.parseLrc(
                "[ti:晴天]\r\n[00:20.5][01:02.05]副歌\n[00:03.123]第一句\n没有时间的行\n[00:10]第二句");

        assertEquals(4, lines.size());
        assertEquals(3123L, lines.get(0).timestamp);
        assertEquals("第一句", lines.get(0).label);
        assertEquals(10000L, lines.get(1).timestamp);
        assertEquals(20500L, lines.get(2).timestamp);
        assertEquals("副歌", lines.get(2).label);
        assertEquals(62050L, lines.get(3).timestamp);
        assertEquals("副歌", lines.get(3).label);
    }

    @Test
    public void theHighlightedLineIsTheLastOneStartedByThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LrcView view = new LrcView(activity);
        activity.setContentView(view);
        view.setLrcEntries(AppHelper.parseLrc("[00:02]一\n[00:04]二\n[00:06]三"));

        long[] positions = {0L, 2000L, 5999L, 6000L, 90000L};
        int[] lines = {0, 0, 1, 2, 2};
        for (int i = 0; i < positions.length; i++) {
            view.updateTime(positions[i]);
            ShadowLooper.idleMainLooper();
            assertEquals("position " + positions[i], lines[i], view.currentLine);
        }
    }
}
