package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MusicLrcWidgetTest {

    @Before
    public void noTrackYet() {
        CacheManager.clearCache();
        App.pendingIntent = null;
        MusicWidget2.lyricText = "";
        MusicWidget2.songTitle = "";
    }

    @Test
    public void theLyricsPageShowsTheTrackAndHighlightsTheLyricLineOfThePosition() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        MusicLrcWidget widget = MusicLrcWidget.instance;
        assertNotNull(widget);
        MusicWidget2.lyricText = "[00:01.00]故事的小黄花\n[00:05.50]从出生那年就飘着\n[00:09]童年的荡秋千";

        activity.sendBroadcast(MusicWidget2Test.trackBroadcast("晴天", "周杰伦", true, 6000L, 269000L));
        ShadowLooper.idleMainLooper();

        assertEquals("晴天", widget.nameText.getText().toString());
        assertEquals("周杰伦", widget.singerText.getText().toString());
        assertEquals("0:06", widget.startTimeText.getText().toString());
        assertEquals("4:29", widget.endTimeText.getText().toString());
        assertEquals(3, widget.lrcView.entries.size());
        assertEquals(1, widget.lrcView.currentLine);
        assertEquals("从出生那年就飘着", widget.lrcView.entries.get(widget.lrcView.currentLine).label);
    }

    @Test
    public void withoutLyricsTheTitleStandsInAsTheLyricLine() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

        activity.sendBroadcast(MusicWidget2Test.trackBroadcast("晴天", "周杰伦", true, 6000L, 269000L));
        ShadowLooper.idleMainLooper();

        MusicLrcWidget widget = MusicLrcWidget.instance;
        assertEquals(0, widget.lrcView.entries.size());
        assertEquals("晴天", widget.lrcView.currentText);
    }

    @Test
    public void withNoAppBoundPlayCommandsTheTrackThePageShows() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.sendBroadcast(MusicWidget2Test.trackBroadcast("晴天", "周杰伦", false, 6000L, 269000L));
        ShadowLooper.idleMainLooper();

        MusicLrcWidget.instance.playButton.performClick();
        boolean played = false;
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            played |= "MediaControlNotify".equals(sent.getAction()) && "play".equals(sent.getStringExtra("flag"));
        }
        assertTrue(played);
    }

    @Test
    public void tappingTheCoverWithNoAppBoundBindsThePickedMusicAppAndOpensIt() throws Exception {
        AppListFragmentTest.install("com.example.music");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        MusicLrcWidget.instance.bigImage.performClick();

        AppChooserView chooser = activity.getAppChooser();
        AppListFragmentTest.waitUntil(() -> chooser.adapter != null && chooser.appListView.getChildCount() > 1);
        View row = null;
        for (int i = 0; i < chooser.appListView.getChildCount(); i++) {
            TextView pack = chooser.appListView.getChildAt(i).findViewById(R.id.app_packname);
            if ("com.example.music".equals(pack.getText().toString())) {
                row = chooser.appListView.getChildAt(i);
            }
        }
        row.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.music", CacheManager.getString2("binding_music_app_packname"));
        assertEquals("com.example.music", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aLyricsPageOpenedWhileATrackPlaysShowsThatTracksCover() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "music";
        AppWidgetBinder.createWidgetRef(home, model, "new_home");
        Intent track = MusicWidget2Test.trackBroadcast("晴天", "周杰伦", true, 6000L, 269000L);
        home.sendBroadcast(track.putExtra("img", Uri.fromFile(picture).toString()));
        ShadowLooper.idleMainLooper();

        Robolectric.buildActivity(IndexActivity.class).setup();
        MusicLrcWidget page = MusicLrcWidget.instance;
        AppListFragmentTest.waitUntil(() -> page.bigImage.getDrawable() != null);
    }
}
