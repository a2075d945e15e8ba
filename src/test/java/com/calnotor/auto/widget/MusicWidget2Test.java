package com.calnotor.auto.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.AppWidgetBinder;
import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicWidget2Test {
    private IndexActivity activity;
    private MusicWidget2 widget;

    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    @Before
    public void addMusicCard() {
        CacheManager.memCache.clear();
        // The last track is kept in statics of the app; each test starts without one.
        App.pendingIntent = null;
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "music";
        widget = (MusicWidget2) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
    }

    static Intent trackBroadcast(String title, String artist, boolean playing, long position, long duration) {
        Intent intent = new Intent("MediaControlNotify");
        intent.putExtra("flag", "changemusicposition");
        intent.putExtra("trackname", title);
        intent.putExtra("name", artist);
        intent.putExtra("state", playing);
        intent.putExtra("position", position);
        intent.putExtra("duration", duration);
        intent.putExtra("img", "");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    private List<String> sentCommands() {
        List<String> flags = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("MediaControlNotify".equals(sent.getAction()) && activity.getPackageName().equals(sent.getPackage())) {
                flags.add(sent.getStringExtra("flag"));
            }
        }
        return flags;
    }

    @Test
    public void aTrackBroadcastShowsTitleArtistTimeAndPlayState() {
        activity.sendBroadcast(trackBroadcast("晴天", "周杰伦", true, 65000L, 269000L));
        ShadowLooper.idleMainLooper();

        assertEquals("晴天", widget.titleView.getText().toString());
        assertEquals("周杰伦", widget.artistView.getText().toString());
        assertEquals("1:05/4:29", widget.timeView.getText().toString());
        assertEquals(241, widget.progressBar.getProgress());
        assertEquals(R.mipmap.icon_music_pause, shadowOf(widget.playButton.getDrawable()).getCreatedFromResId());

        activity.sendBroadcast(trackBroadcast("晴天", "周杰伦", false, 70000L, 269000L));
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.icon_music_play, shadowOf(widget.playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePlayButtonSendsThePlayCommandOnlyWhenThereIsMusicToCommand() {
        widget.playButton.performClick();
        assertFalse(sentCommands().contains("play"));

        CacheManager.putValue("binding_music_app_packname", "com.example.music");
        widget.playButton.performClick();
        assertTrue(sentCommands().contains("play"));
    }

    @Test
    public void anotherMusicAppClearsTheCard() {
        activity.sendBroadcast(trackBroadcast("晴天", "周杰伦", true, 65000L, 269000L));
        ShadowLooper.idleMainLooper();

        Intent changeApp = new Intent("MediaControlNotify");
        changeApp.putExtra("flag", "changeapp");
        activity.sendBroadcast(changeApp);
        ShadowLooper.idleMainLooper();

        assertEquals("", widget.titleView.getText().toString());
        assertEquals(R.mipmap.icon_music_play, shadowOf(widget.playButton.getDrawable()).getCreatedFromResId());
    }
}
