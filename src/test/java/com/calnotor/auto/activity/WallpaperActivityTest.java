package com.calnotor.auto.activity;

import static com.calnotor.auto.activity.IconActivityTest.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.core.CacheManager;
import app.dialog2.QrCodeDialog;
import app.home.AppListFragmentTest;

import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.uid.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    private final MakerServer server = new MakerServer();

    /** The settings live in static maps that outlast one test. */
    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @After
    public void stopServer() {
        server.stop();
        CacheManager.removeValue(ApiConstant.SERVER_URL_KEY);
    }

    /** The share icons of 图片壁纸 and 视频壁纸 show the download pages get.about names. */
    @Test
    public void theShareIconsShowTheWallpaperPagesTheServerNames() throws Exception {
        server.start(0);
        server.setAbout("down_wallpaper_url", server.getBaseUrl() + "wallpapers");
        server.setAbout("down_wallpaper_video_url", server.getBaseUrl() + "videos");
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
        WallpaperActivity pictures = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        WallpaperVideoActivity videos = Robolectric.buildActivity(WallpaperVideoActivity.class).setup().get();
        AppListFragmentTest.waitUntil(() -> !pictures.shareUploadUrl.isEmpty() && !videos.shareUrl.isEmpty());
        assertEquals(server.getBaseUrl() + "wallpapers", pictures.shareUploadUrl);
        assertEquals(server.getBaseUrl() + "videos", videos.shareUrl);

        pictures.findViewById(R.id.iv_share).performClick();
        ViewGroup dialogs = pictures.findViewById(R.id.rl_dialog);
        QrCodeDialog share = (QrCodeDialog) dialogs.getChildAt(dialogs.getChildCount() - 1);
        assertEquals(View.VISIBLE, share.dialogContainer.getVisibility());
        assertEquals("壁纸共享", share.titleText.getText().toString());
    }

    @Test
    public void aPickedPictureBecomesTheDayWallpaperOfTheHomeScreen() throws Exception {
        CacheManager.putValue("video_wallpaper", "/sdcard/old.mp4");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Drawable builtIn = home.wallpaperView.getDrawable();
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();

        activity.findViewById(R.id.tv_choose_day).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = writePicture("road.png");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AlertDialog crop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否裁剪壁纸?", shadowOf(crop).getMessage().toString());
        crop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(picked.getAbsolutePath(), CacheManager.getString2("default_bg_uri"));
        assertEquals("", CacheManager.getString2("video_wallpaper"));
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
        AppListFragmentTest.waitUntil(() -> home.wallpaperView.getDrawable() != null && home.wallpaperView.getDrawable() != builtIn);
        assertNotNull(home.wallpaperView.getDrawable());
        assertNotSame(builtIn, home.wallpaperView.getDrawable());
    }
}
