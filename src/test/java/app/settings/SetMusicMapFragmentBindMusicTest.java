package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.MediaControllerService;
import com.calnotor.auto.uid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetMusicMapFragmentBindMusicTest {

    /** The picker reuses a launcher's app list; a launcher left from another test class lacks the radio app. */
    @Before
    public void noLauncherRunning() {
        IndexActivity.instance = null;
    }

    private MediaController session(Application app, String pkg, String title, int state) {
        MediaController c = new MediaController(app, new MediaSession(app, pkg).getSessionToken());
        shadowOf(c).setPackageName(pkg);
        shadowOf(c).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title).build());
        shadowOf(c).setPlaybackState(new PlaybackState.Builder().setState(state, 1000L, 1.0F).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(c);
        return c;
    }

    private String lastTitle(Application app) {
        String title = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("changemusicposition".equals(sent.getStringExtra("flag"))) {
                title = sent.getStringExtra("trackname");
            }
        }
        return title;
    }

    @Test
    public void bindingAMusicAppOnTheMusicPageMakesTheServiceFollowThatAppsSession() throws Exception {
        App.pendingIntent = null;
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MediaControllerService.class).flattenToString());
        session(app, "com.example.music", "晴天", PlaybackState.STATE_PLAYING);
        session(app, "com.example.radio", "电台", PlaybackState.STATE_PAUSED);
        ResolveInfo radio = new ResolveInfo();
        radio.activityInfo = new ActivityInfo();
        radio.activityInfo.packageName = "com.example.radio";
        radio.activityInfo.name = "com.example.radio.Main";
        radio.activityInfo.applicationInfo = new ApplicationInfo();
        radio.activityInfo.applicationInfo.packageName = "com.example.radio";
        radio.nonLocalizedLabel = "电台";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), radio);
        MediaControllerService service = Robolectric.setupService(MediaControllerService.class);
        assertEquals("晴天", lastTitle(app));

        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.selectMenuRow(3);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_music).performClick();
        AppChooserView chooser = activity.getAppChooser();
        RecyclerView list = chooser.findViewById(R.id.app_list_view);
        AppListFragmentTest.waitUntil(() -> list.getAdapter() != null);
        list.measure(800, 1200);
        list.layout(0, 0, 800, 1200);
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView pkg = list.getChildAt(i).findViewById(R.id.app_packname);
            if (pkg != null && "com.example.radio".contentEquals(pkg.getText())) {
                row = list.getChildViewHolder(list.getChildAt(i));
            }
        }
        row.itemView.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.radio", CacheManager.getString2("binding_music_app_packname"));
        assertEquals("电台", lastTitle(app));
        service.onDestroy(); // its poll timer would reach the next test
    }
}
