package com.calnotor.auto.activity;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.VideoInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

import loader.ProgressLoader;
import app.core.CacheManager;
import app.dialog2.QrCodeDialog;

/**
 * 视频壁纸界面
 */
public class WallpaperVideoActivity extends BaseActivity {
    public List<VideoInfo> videoList = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    public int selectedIndex = DEFAULT_VALUE;
    public ProgressLoader loader;
    public SwitchCompat autoNextSwitch, musicSwitch;
    public String shareUrl = "";

    public WallpaperVideoActivity() {
        boolean appActive = App.active;
    }

    /**
     * Gson needs this subclass to keep the List<VideoInfo> element type, which erasure would
     * otherwise drop at runtime.
     */
    static class VideoListTypeToken extends TypeToken<List<VideoInfo>> {}

    @Override
    public final native void onCreate(Bundle bundle);

    public final native void initViews();

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public final native void onBackPressed();

    public final native void setVideoUri(Uri uri);

    public final native void refreshVideos();

    public static native void loadVideos(WallpaperVideoActivity activity);

    public final native void setMusicEnabled(boolean enabled);

    public final native void setupGrid(GridLayout grid);

    public native void doClick(View view);

    public static native void initSwitch(SwitchCompat view);

    /**
     * Stores "1" or "0". The key is matched as an exact string, so changing its spelling leaves
     * values already saved unread.
     */
    public static void saveNextSwitch(SwitchCompat nextSwitch) {
        CacheManager.putValue("switch_video_wallpaer_next", nextSwitch.isChecked() ? "1" : "0");
    }

    public static final class VideoDialogItemClickListener implements DialogInterface.OnClickListener {
        public final WallpaperVideoActivity activity;
        public final View view;
        public VideoDialogItemClickListener(WallpaperVideoActivity activity, View view) { this.activity = activity; this.view = view; }
        @Override public final native void onClick(DialogInterface dialog, int which);
    }

    public static final class VideoDialogConfirmListener implements DialogInterface.OnClickListener {
        public final WallpaperVideoActivity activity;
        public VideoDialogConfirmListener(WallpaperVideoActivity activity) { this.activity = activity; }
        @Override public final native void onClick(DialogInterface dialog, int which);
    }

    public static final class VideoGridLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final WallpaperVideoActivity activity;
        public final GridLayout layout;
        public VideoGridLayoutReadyListener(WallpaperVideoActivity activity, GridLayout layout) { this.activity = activity; this.layout = layout; }
        @Override public final native void onGlobalLayout();
    }

    public static final class VideoLoadThread extends Thread {
        public final WallpaperVideoActivity activity;
        public VideoLoadThread(WallpaperVideoActivity activity) { this.activity = activity; }
        @Override public final native void run();
    }

    public static final class VideoClipDataRunnable implements Runnable {
        public final WallpaperVideoActivity activity;
        public final ClipData clipData;
        public VideoClipDataRunnable(WallpaperVideoActivity activity, ClipData clipData) { this.activity = activity; this.clipData = clipData; }
        @Override public final native void run();
    }

    /**
     * Uses the same key as WallpaperActivity.saveNightBgSwitch, so toggling here also changes the
     * setting on that screen.
     */
    public static void saveNightBgSwitch(SwitchCompat nightSwitch) {
        CacheManager.putValue("switch_open_night_bg", nightSwitch.isChecked() ? "1" : "0");
    }

    /**
     * Has the same layout requirement as WallpaperActivity: a RelativeLayout with id rl_dialog
     * must be present. shareUrl is read when the method runs.
     */
    public static void showShareDialog(WallpaperVideoActivity activity) {
        QrCodeDialog dialog = new QrCodeDialog(activity);
        ((RelativeLayout) activity.findViewById(R.id.rl_dialog)).addView(dialog);
        dialog.show("壁纸共享", "手机扫码查看下载", activity.shareUrl);
    }

    /**
     * Stores "1" or "0". musicSwitch must be assigned before this is called.
     */
    public static void saveMusicSwitch(WallpaperVideoActivity activity) {
        CacheManager.putValue("switch_open_video_music", activity.musicSwitch.isChecked() ? "1" : "0");
    }
}
