package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.core.AppHelper;
import app.core.CacheManager;
import app.home.AppListFragmentTest;
import app.ui.SortableText;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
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

    @Test
    public void centringTheLyricsOnTheMusicPageParsesThemAgain() throws Exception {
        App.pendingIntent = null;
        MusicWidget2.lyricText = "[00:01]故事的小黄花\n[00:05]从出生那年就飘着\n[00:09]童年的荡秋千";
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.sendBroadcast(MusicWidget2Test.trackBroadcast("晴天", "周杰伦", true, 6000L, 269000L));
        ShadowLooper.idleMainLooper();
        LrcView view = MusicLrcWidget.instance.lrcView;
        SortableText shown = view.entries.get(0);

        MusicLrcWidget.instance.centerButton.performClick();
        // The lines come back parsed anew, off the main thread.
        AppListFragmentTest.waitUntil(() -> view.entries.size() == 3 && view.entries.get(0) != shown, Duration.ofMillis(100));
        assertEquals("从出生那年就飘着", view.entries.get(1).label);
        assertEquals(0, view.textAlign);
        assertEquals("center", CacheManager.getString2("music_lrc_align"));
        MusicWidget2.lyricText = "";
    }
}
