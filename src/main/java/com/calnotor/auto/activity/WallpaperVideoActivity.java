package com.calnotor.auto.activity;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.service.IConfigDataBuilder;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.VideoInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

import com.calnotor.auto.widget.Loading;
import app.core.FilePickerHelper;
import app.core.AppHelper;
import app.core.CacheManager;
import app.callbacks.WallpaperVideoCallback;
import app.dialog2.QrCodeDialog;
import app.callbacks.ActionDispatchRunnable;
import app.callbacks.ActivityClickListener;
import app.callbacks.ActivityClickListener2;
import app.callbacks.FinishClickListener;
import app.callbacks.SwitchClickListener;
import app.callbacks.ViewClickListener;
import app.callbacks.WallpaperCheckedListener;
import app.callbacks.WallpaperItemClickCallback;
import app.callbacks.WallpaperLongClickListener;
import app.callbacks.WallpaperSwitchListener;
import app.callbacks.WallpaperVideoPlayCallback;
import app.core.DialogHelper;
import app.core.UriFileCopier;

/**
 * 视频壁纸界面
 */
public class WallpaperVideoActivity extends BaseActivity {
    public List<VideoInfo> videoList = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    public int selectedIndex = DEFAULT_VALUE;
    public Loading loader;
    public SwitchCompat autoNextSwitch, musicSwitch;
    public String shareUrl = "";

    /** The system picker for videos to add. */
    public static final int REQUEST_VIDEO = 1003;

    public WallpaperVideoActivity() {
        boolean appActive = App.active;
    }

    /**
     * Gson needs this subclass to keep the List<VideoInfo> element type, which erasure would
     * otherwise drop at runtime.
     */
    static class VideoListTypeToken extends TypeToken<List<VideoInfo>> {}

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper_video);
        initViews();
        // The share QR code shows the wallpaper download page that the server names.
        AppHelper.requestAbout(new WallpaperVideoCallback(this));
    }

    /**
     * The video list ("video_wallpaper", played in order on the home screen), the add button
     * (click: system picker, long press: the built-in file manager), the auto-next, sound and
     * night switches, back and share.
     */
    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.iv_share).setOnClickListener(new ActivityClickListener2(this, 2));
        View addView = findViewById(R.id.tv_add_video);
        addView.setOnClickListener(new ActivityClickListener(this, 1));
        addView.setOnLongClickListener(new WallpaperLongClickListener(this));

        autoNextSwitch = (SwitchCompat) findViewById(R.id.switch_video_next);
        autoNextSwitch.setChecked(CacheManager.getStringOrDefault("switch_video_wallpaer_next", "1").equals("1"));
        autoNextSwitch.setOnClickListener(new ViewClickListener(autoNextSwitch, 2));
        musicSwitch = (SwitchCompat) findViewById(R.id.switch_video_music);
        musicSwitch.setChecked(CacheManager.getString2("switch_open_video_music").equals("1"));
        musicSwitch.setOnCheckedChangeListener(new WallpaperCheckedListener(this));
        SwitchCompat nightSwitch = (SwitchCompat) findViewById(R.id.switch_open_night_bg);
        nightSwitch.setChecked(CacheManager.getString2("switch_open_night_bg").equals("1"));
        nightSwitch.setOnClickListener(new SwitchClickListener(nightSwitch));
        nightSwitch.setOnCheckedChangeListener(new WallpaperSwitchListener(nightSwitch));

        // The grid is filled once its width is known.
        GridLayout grid = (GridLayout) findViewById(R.id.grid_video);
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new VideoGridLayoutReadyListener(this, grid));
    }

    /** Picked videos are added on the UI thread behind a progress dialog (VideoClipDataRunnable). */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || requestCode != REQUEST_VIDEO) {
            return;
        }
        ClipData clipData = data.getClipData();
        if (clipData == null && data.getData() != null) {
            clipData = ClipData.newRawUri("", data.getData());
        }
        if (clipData == null) {
            return;
        }
        DialogHelper.getProgressDialog(this, "导入中,请稍后...", null).show();
        new Handler().post(new VideoClipDataRunnable(this, clipData));
    }

    /** Back closes the share QR code first, as its own back icon does. */
    @Override
    public final void onBackPressed() {
        RelativeLayout dialogLayout = (RelativeLayout) findViewById(R.id.rl_dialog);
        for (int i = 0; i < dialogLayout.getChildCount(); i++) {
            View child = dialogLayout.getChildAt(i);
            if (child instanceof QrCodeDialog && ((QrCodeDialog) child).dialogContainer != null
                    && ((QrCodeDialog) child).dialogContainer.getVisibility() == View.VISIBLE) {
                ((QrCodeDialog) child).dialogContainer.setVisibility(View.GONE);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Adds a video to the end of the wallpaper list (a path; a picker's content uri is copied
     * first), once, as an in-app video wallpaper, and restarts the home screen's video. Runs on
     * the UI thread.
     */
    public final void loadVideo(Uri uri) {
        String path = "content".equals(uri.getScheme()) ? UriFileCopier.resolveFilePath(this, uri) : uri.getPath();
        if (path == null || path.equals("")) {
            return;
        }
        String list = CacheManager.getString2("video_wallpaper");
        if (("," + list + ",").contains("," + path + ",")) {
            return;
        }
        CacheManager.putValue("video_wallpaper_playtype", "video");
        CacheManager.putValue("video_wallpaper", list.equals("") ? path : list + "," + path);
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            activity.startVideoWallpaper();
        }
    }

    /** The list again from "video_wallpaper"; a video's picture is a frame of it. */
    public final void refreshVideos() {
        videoList.clear();
        for (String path : CacheManager.getString2("video_wallpaper").split(",")) {
            if (path.equals("")) {
                continue;
            }
            VideoInfo info = new VideoInfo();
            info.url = path;
            info.imgurl = path;
            videoList.add(info);
        }
        setupGrid((GridLayout) findViewById(R.id.grid_video));
    }

    /** Click on the add button: the system picker for videos, else the built-in file manager. */
    public static void showOptions(WallpaperVideoActivity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            activity.startActivityForResult(intent, REQUEST_VIDEO);
        } catch (Exception e) {
            activity.showLongPressMenu();
        }
    }

    /**
     * Long press on the add button: the built-in file manager for mp4 files. A clicked file is
     * added at once (WallpaperItemClickCallback), checked ones with the confirm button
     * (WallpaperVideoPlayCallback).
     */
    public final void showLongPressMenu() {
        try {
            String[] fileTypes = {"mp4", "MP4"};
            IConfigDataBuilder builder = FilePickerHelper.buildFileDialog(this, fileTypes, "选择视频文件");
            builder.setFileItemListener(new WallpaperItemClickCallback(this));
            builder.setHandleItemListeners(new WallpaperVideoPlayCallback(this, new FontBean("确定", 18)));
            builder.show();
        } catch (Exception e) {
            Toast.makeText(this, "打开文件管理器失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final native void setMusicEnabled(boolean enabled);

    /** One cell a video, four in a row; a click opens its options (doClick). */
    public final void setupGrid(GridLayout grid) {
        grid.removeAllViews();
        int columns = 4;
        grid.setColumnCount(columns);
        int width = grid.getWidth() > 0 ? grid.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int cellWidth = width / columns;
        for (int i = 0; i < videoList.size(); i++) {
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(4, 4, 4, 4);
            cell.setTag(i);
            cell.setOnClickListener(this::doClick);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellWidth;
            params.height = cellWidth * 9 / 16;
            grid.addView(cell, params);
            Glide.with(this).load(videoList.get(i).imgurl).into(cell);
        }
    }

    /** A video of the grid (its tag is its index): play it first, or delete it. */
    public void doClick(View view) {
        if (view.getTag() instanceof Integer) {
            selectedIndex = (Integer) view.getTag();
            DialogHelper.createListDialogBuilder(this, new String[]{"设为首个播放", "删除"}, new VideoDialogItemClickListener(this, view)).show();
        }
    }

    /**
     * The night switch changed (it is saved on click, saveNightBgSwitch): the home screen is
     * marked for a refresh.
     */
    public static void initSwitch(SwitchCompat view) {
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            activity.needRefresh = true;
        }
    }

    /** Stores the list in its order and restarts the home screen's video. */
    public final void saveVideos() {
        StringBuilder list = new StringBuilder();
        for (VideoInfo info : videoList) {
            list.append(list.length() == 0 ? "" : ",").append(info.url);
        }
        CacheManager.putValue("video_wallpaper", list.toString());
        if (list.length() == 0) {
            CacheManager.putValue("video_wallpaper_playtype", "");
        }
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            activity.startVideoWallpaper();
        }
        refreshVideos();
    }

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
        /** 0 moves the clicked video to the front of the list, 1 asks before deleting it. */
        @Override public final void onClick(DialogInterface dialog, int which) {
            int index = (Integer) view.getTag();
            if (which == 0) {
                activity.videoList.add(0, activity.videoList.remove(index));
                activity.saveVideos();
            } else {
                DialogHelper.showChoiceDialog(activity, "提示", "是否删除该视频壁纸?", new String[]{"取消", "删除"}, new VideoDialogConfirmListener(activity));
            }
        }
    }

    public static final class VideoDialogConfirmListener implements DialogInterface.OnClickListener {
        public final WallpaperVideoActivity activity;
        public VideoDialogConfirmListener(WallpaperVideoActivity activity) { this.activity = activity; }
        /** The positive button deletes the video at selectedIndex from the list. */
        @Override public final void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE && activity.selectedIndex < activity.videoList.size()) {
                activity.videoList.remove(activity.selectedIndex);
                activity.saveVideos();
            }
        }
    }

    public static final class VideoGridLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final WallpaperVideoActivity activity;
        public final GridLayout layout;
        public VideoGridLayoutReadyListener(WallpaperVideoActivity activity, GridLayout layout) { this.activity = activity; this.layout = layout; }
        /** Once, when the grid has its width. */
        @Override public final void onGlobalLayout() {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.refreshVideos();
        }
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
        /** Adds every picked video, then closes the progress dialog and refills the grid. */
        @Override public final void run() {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                activity.loadVideo(clipData.getItemAt(i).getUri());
            }
            activity.runOnUiThread(new ActionDispatchRunnable(1, this));
        }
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
        dialog.showQrCode("壁纸共享", "手机扫码查看下载", activity.shareUrl);
    }

    /**
     * Stores "1" or "0". musicSwitch must be assigned before this is called.
     */
    public static void saveMusicSwitch(WallpaperVideoActivity activity) {
        CacheManager.putValue("switch_open_video_music", activity.musicSwitch.isChecked() ? "1" : "0");
    }
}
