package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import app.core.CacheManager;

import binding.SettingsBinding3;

import com.calnotor.auto.activity.SetActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** 视频壁纸 picked in the settings runs as the system's live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @Test
    public void aPickedVideoIsOfferedAsLiveWallpaperWhichPlaysItOnlyWhileVisible() throws Exception {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsBinding3 page = (SettingsBinding3) settings.wallpaperSettingsFragment.binding;

        page.llVideoWallpaper.performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        File video = new File(settings.getCacheDir(), "road.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(video.getAbsolutePath(), CacheManager.getString2("video_wallpaper"));
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName offered = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), offered.getClassName());

        // The system finds the offered wallpaper by its manifest entry and runs it: it plays the
        // stored file, muted and looped.
        Intent wallpapers = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(settings.getPackageName());
        assertEquals(offered.getClassName(), settings.getPackageManager().queryIntentServices(wallpapers, 0).get(0).serviceInfo.name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.VideoEngine engine = (LiveWallpaperService.VideoEngine) service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        ShadowMediaPlayer player = shadowOf(engine.player);
        assertEquals(DataSource.toDataSource(video.getAbsolutePath()), player.getDataSource());
        assertTrue(engine.player.isPlaying());
        assertTrue(engine.player.isLooping());
        assertEquals(0f, player.getLeftVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertFalse(engine.player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(engine.player.isPlaying());
    }
}
