package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.core.CacheManager;

import com.calnotor.auto.uid.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperVideoActivityTest {

    /** The settings live in static maps that outlast one test. */
    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @Test
    public void aPickedVideoBecomesTheVideoWallpaperOfTheHomeScreen() throws Exception {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        WallpaperVideoActivity activity = Robolectric.buildActivity(WallpaperVideoActivity.class).setup().get();
        activity.findViewById(R.id.tv_add_video).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());

        File video = new File(activity.getCacheDir(), "drive.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(video.getAbsolutePath(), CacheManager.getString2("video_wallpaper"));
        assertEquals("video", CacheManager.getString2("video_wallpaper_playtype"));
        assertNotNull(IndexActivity.videoWallpaper);
        assertSame(home.stubView.getParent(), IndexActivity.videoWallpaper.getParent());
    }
}
