package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.provider.Settings;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.widget.MusicWidget2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaControllerServiceTest {
    private Application app;
    private MediaController player;
    private MediaControllerService service;

    /** Its poll timer runs on a thread of its own and would reach the next test's launcher. */
    @After
    public void stopTheService() {
        if (service != null) {
            service.onDestroy();
        }
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        AutoTaskService.instance = null;
    }

    /** A music app's session playing 晴天 at 1:05, and the launcher's notification listener enabled. */
    @Before
    public void aPlayingSession() {
        App.pendingIntent = null;
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MediaControllerService.class).flattenToString());
        player = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        shadowOf(player).setPackageName("com.example.music");
        shadowOf(player).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "晴天")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "周杰伦")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 269000L).build());
        shadowOf(player).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 65000L, 1.0F).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player);
    }

    private Intent lastState() {
        Intent state = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("changemusicposition".equals(sent.getStringExtra("flag"))) {
                state = sent;
            }
        }
        return state;
    }

    @Test
    public void theServiceFollowsThePlayingSessionAndBroadcastsItsState() {
        service = Robolectric.setupService(MediaControllerService.class);

        Intent state = lastState();
        assertEquals("晴天", state.getStringExtra("trackname"));
        assertEquals("周杰伦", state.getStringExtra("name"));
        assertTrue(state.getBooleanExtra("state", false));
        assertEquals(65000L, state.getLongExtra("position", 0L));
        assertEquals(269000L, state.getLongExtra("duration", 0L));
        assertEquals(app.getPackageName(), state.getPackage());

        PlaybackState paused = new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 70000L, 0.0F).build();
        shadowOf(player).setPlaybackState(paused);
        shadowOf(player).executeOnPlaybackStateChanged(paused);
        ShadowLooper.idleMainLooper();
        assertFalse(lastState().getBooleanExtra("state", true));
        assertEquals(70000L, lastState().getLongExtra("position", 0L));
    }

    @Test
    public void thePlayButtonOfTheMusicCardPausesThePlayingSession() {
        service = Robolectric.setupService(MediaControllerService.class);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "music";
        MusicWidget2 card = (MusicWidget2) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        ShadowLooper.idleMainLooper();
        assertEquals("晴天", card.titleView.getText().toString());

        card.playButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(PlaybackState.ACTION_PAUSE, shadowOf(player.getTransportControls()).getLastPerformedAction());
    }

    @Test
    public void tasksStartTheBoundMusicAppAndPlayItsPausedSessionAsThePlayButtonDoes() throws Exception {
        AppListFragmentTest.install("com.example.music");
        CacheManager.putValue("binding_music_app_packname", "com.example.music");
        shadowOf(player).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 65000L, 0.0F).build());
        service = Robolectric.setupService(MediaControllerService.class);
        Robolectric.buildService(FloatButtonService.class).create();
        CacheManager.putValue("auto_task_list", "[" + AutoTaskServiceTest.task("screen_on", "openmusicapp", "") + ","
                + AutoTaskServiceTest.task("screen_on", "playmusicwidget", "") + "]");

        AutoTaskServiceTest.trigger("screen_on");
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.music", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(PlaybackState.ACTION_PLAY, shadowOf(player.getTransportControls()).getLastPerformedAction());
    }
}
