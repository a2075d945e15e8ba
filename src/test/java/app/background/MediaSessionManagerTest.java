package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.service.MediaControllerService;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.MusicWidget2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionManagerTest {
    static final MediaMetadataCompat SUNNY_DAY = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "晴天")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "周杰伦")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 269000L).build();

    /** A car music app (stand-in): a media browser service whose session plays 晴天 at 1:05. */
    public static class CarMusicService extends MediaBrowserServiceCompat {
        @Override
        public void onCreate() {
            super.onCreate();
            MediaSessionCompat session = new MediaSessionCompat(this, "carmusic");
            session.setMetadata(SUNNY_DAY);
            session.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 65000L, 1.0F).build());
            session.setActive(true);
            setSessionToken(session.getSessionToken());
        }

        @Override
        public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
            return new BrowserRoot("root", null);
        }

        @Override
        public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
            result.sendResult(new ArrayList<>());
        }
    }

    private ServiceController<MediaControllerService> musicState;

    @After
    public void stopTheMusicStateService() {
        musicState.destroy();
        MediaSessionManager.instance = null;
        CacheManager.memCache.clear();
    }

    @Test
    public void theBoundCarMusicAppsTrackReachesTheMusicCardAndItsPlayButtonPausesIt() throws Exception {
        App.pendingIntent = null;
        Application app = RuntimeEnvironment.getApplication();
        ComponentName netease = new ComponentName("com.netease.cloudmusic.iot", "com.netease.cloudmusic.service.AutomotiveService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(netease);
        shadowOf(app.getPackageManager()).addIntentFilterForService(netease, new IntentFilter("android.media.browse.MediaBrowserService"));
        shadowOf(app).setComponentNameAndServiceForBindService(netease, Robolectric.setupService(CarMusicService.class)
                .onBind(new Intent("android.media.browse.MediaBrowserService")));
        CacheManager.putValue("music_sdk_agreement", "wangyi_car");
        CacheManager.putValue("binding_music_app_packname", "com.netease.cloudmusic.iot");

        // FloatButtonService starts the music state service; it starts the media browser client,
        // whose 900 ms poll connects to the chosen app's browser service.
        musicState = Robolectric.buildService(MediaControllerService.class).create();
        MediaSessionManager manager = MediaSessionManager.getInstance();
        AppListFragmentTest.waitUntil(() -> manager.controller != null, Duration.ofMillis(100));
        assertNotNull(manager.controller);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "music";
        MusicWidget2 card = (MusicWidget2) AppWidgetBinder.createWidgetRef(activity, model, "new_home").getLayout();
        // Robolectric's MediaController carries the session's play state (through the session's
        // own binder) but not its metadata: the session's track is handed to it here.
        MediaController framework = (MediaController) manager.controller.getMediaController();
        shadowOf(framework).setMetadata((MediaMetadata) SUNNY_DAY.getMediaMetadata());
        shadowOf(framework).executeOnMetadataChanged((MediaMetadata) SUNNY_DAY.getMediaMetadata());
        ShadowLooper.idleMainLooper();

        assertEquals("晴天", card.titleView.getText().toString());
        assertEquals("周杰伦", card.artistView.getText().toString());
        assertEquals(R.mipmap.icon_music_pause, shadowOf(card.playButton.getDrawable()).getCreatedFromResId());

        card.playButton.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric's TransportControls record the command instead of calling the session.
        assertEquals(PlaybackState.ACTION_PAUSE, shadowOf(framework.getTransportControls()).getLastPerformedAction());
    }
}
