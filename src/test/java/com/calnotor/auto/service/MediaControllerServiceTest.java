package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.provider.Settings;
import android.view.KeyEvent;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.settings.AutoTaskFragmentTest;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.widget.MusicWidget2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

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

    /** The player's session turns to this state (at 1:10). */
    private void playerTurns(int state) {
        PlaybackState changed = new PlaybackState.Builder().setState(state, 70000L, state == PlaybackState.STATE_PLAYING ? 1.0F : 0.0F).build();
        shadowOf(player).setPlaybackState(changed);
        shadowOf(player).executeOnPlaybackStateChanged(changed);
        ShadowLooper.idleMainLooper();
    }

    /** The music card of the launcher's home page. */
    private static MusicWidget2 musicCard() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "music";
        return (MusicWidget2) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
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

        playerTurns(PlaybackState.STATE_PAUSED);
        assertFalse(lastState().getBooleanExtra("state", true));
        assertEquals(70000L, lastState().getLongExtra("position", 0L));
    }

    @Test
    public void thePlayButtonOfTheMusicCardPausesThePlayingSession() {
        service = Robolectric.setupService(MediaControllerService.class);
        MusicWidget2 card = musicCard();
        ShadowLooper.idleMainLooper();
        assertEquals("晴天", card.titleView.getText().toString());

        card.playButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(PlaybackState.ACTION_PAUSE, shadowOf(player.getTransportControls()).getLastPerformedAction());
    }

    @Test
    public void aPauseTheLauncherDidNotSendAndAPlayItSentRunTheirTasks() {
        AutoTaskModel replay = AutoTaskFragmentTest.task("music_pause", "音乐异常暂停", "");
        replay.start_action = "musicplay";
        AutoTaskModel home = AutoTaskFragmentTest.task("music_play_success", "音乐播放成功", "");
        home.start_action = "gohome";
        CacheManager.putValue("auto_task_list", CacheManager.toJsonString(Arrays.asList(replay, home)));
        Robolectric.buildService(FloatButtonService.class).create();
        Robolectric.buildService(AutoTaskService.class).create().startCommand(0, 1);
        service = Robolectric.setupService(MediaControllerService.class);
        MusicWidget2 card = musicCard();
        shadowOf(app).clearNextStartedActivities();

        // The player pauses on its own: the 音乐异常暂停 task sends the media PLAY key.
        playerTurns(PlaybackState.STATE_PAUSED);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());

        // The card's play, then the player plays: the 音乐播放成功 task goes home.
        card.playButton.performClick();
        ShadowLooper.idleMainLooper();
        playerTurns(PlaybackState.STATE_PLAYING);
        assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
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
