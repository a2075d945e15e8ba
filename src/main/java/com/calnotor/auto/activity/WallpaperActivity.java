package com.calnotor.auto.activity;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.yalantis.ucrop.UCrop;

import loader.ProgressLoader;
import app.core.CacheManager;
import app.dialog2.QrCodeDialog;

/**
 * Several static helpers take the activity as an argument and read its public fields, so those
 * fields must be set before the helpers run.
 */
public class WallpaperActivity extends BaseActivity {
    // 自动切换壁纸的间隔选项文字
    public String[] autoChangeOptions = {"1分钟", "3分钟", "5分钟", "10分钟", "30分钟", "60分钟", "不自动切换"};
    public boolean autoChangeEnabled = false;
    public int selectedOption = 0;
    public String wallpaperPath;
    public ProgressLoader loader;
    public Uri currentUri;
    public String videoWallpaperUrl = "";
    public boolean nightModeWallpaper = true;
    public String baseDataPath = App.storagePath;
    // 分享二维码显示的壁纸地址
    public String shareUploadUrl = "";
    public boolean isCropping = false;

    public static final int NO_REQUEST = 0;

    @Override
    public final native void onCreate(Bundle bundle);

    public final native void initViews();

    @Override
    public final native void onDestroy();

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public final native void onBackPressed();

    public native void doClick(View view);

    public SwitchCompat nightBgSwitch;

    public static native void initSwitch(SwitchCompat view);

    public final native void showMessage(String message);

    public final native void setupGrid(GridLayout grid, boolean nightMode);

    public final native void startCrop(Uri sourceUri, Boolean changeIfFailed, Boolean isNightMode);

    public final native void loadWallpaper(String urlPath);

    public final native void setWallpaperPath(String urlPath);

    public final native boolean isValueEqual(String name, String value);

    public final native void applyNightMode(boolean enable, boolean first);

    public static native void loadImage(WallpaperActivity activity, Uri uri);

    /**
     * Saves the auto-change flag. On is stored as "1" and off as an empty string, not "0" as the
     * switch keys use. Turning it off leaves the video wallpaper keys as they are.
     */
    public static void setAutoChangeEnabled(boolean enabled) {
        CacheManager.putValue("wallpaper_auto_change", enabled ? "1" : "");
        // 开启自动切换时清除视频壁纸设置
        if (enabled) {
            CacheManager.putValue("video_wallpaper_playtype", "");
            CacheManager.putValue("video_wallpaper", "");
        }
    }

    public static final class DialogItemClickListener implements DialogInterface.OnClickListener {
        public final WallpaperActivity activity;
        public final View view;

        public DialogItemClickListener(WallpaperActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public final native void onClick(DialogInterface dialog, int index);
    }

    public static final class DialogConfirmListener implements DialogInterface.OnClickListener {
        public final WallpaperActivity activity;

        public DialogConfirmListener(WallpaperActivity activity) {
            this.activity = activity;
        }

        @Override
        public final native void onClick(DialogInterface dialog, int index);
    }

    public static final class DialogCancelListener implements DialogInterface.OnClickListener {
        public final WallpaperActivity activity;

        public DialogCancelListener(WallpaperActivity activity) {
            this.activity = activity;
        }

        @Override
        public final native void onClick(DialogInterface dialog, int index);
    }

    public static final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        public final WallpaperActivity activity;

        public SpinnerItemSelectedListener(WallpaperActivity activity) {
            this.activity = activity;
        }

        @Override
        public final native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        @Override
        public final native void onNothingSelected(AdapterView<?> parent);
    }

    public static final class GridLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final WallpaperActivity activity;
        public final GridLayout layout;

        public GridLayoutReadyListener(WallpaperActivity activity, GridLayout layout) {
            this.activity = activity;
            this.layout = layout;
        }

        @Override
        public final native void onGlobalLayout();
    }

    /**
     * Handles a crop request result; -1 is Activity.RESULT_OK. On success it starts UCrop at up to
     * twice the given size. Any other result calls startCrop again with changeIfFailed set to
     * false.
     */
    public static void handleCropResult(WallpaperActivity activity, int w, int h, Uri imageUri, Uri saveUri, Boolean isNightMode, int resultCode) {
        if (resultCode == -1) {
            int doubledWidth = w * 2;
            int doubledHeight = h * 2;
            // 放大后的像素总数不超过上限时按两倍尺寸裁剪
            if (doubledWidth * doubledHeight <= 24000000) {
                w = doubledWidth;
                h = doubledHeight;
            }
            try {
                // The aspect ratio is in whole units of 120 px, rounded down, so 3840×1440 gives
                // 32:12. The output is capped at w×h.
                UCrop.of(imageUri, saveUri).withAspectRatio(w / 120, h / 120).withMaxResultSize(w, h).start(activity);
            } catch (Exception e) {}
        } else {
            activity.startCrop(imageUri, Boolean.FALSE, isNightMode);
        }
    }

    public static final class ClipDataRunnable implements Runnable {
        public final WallpaperActivity activity;
        public final ClipData clipData;

        public ClipDataRunnable(WallpaperActivity activity, ClipData clipData) {
            this.activity = activity;
            this.clipData = clipData;
        }

        @Override
        public final native void run();
    }

    public static final class ImageLoadThread extends Thread {
        public final WallpaperActivity activity;

        public ImageLoadThread(WallpaperActivity activity) {
            this.activity = activity;
        }

        @Override
        public final native void run();
    }

    /**
     * Writes "1" or "0" under the same key that WallpaperVideoActivity uses, so both screens share
     * one night-background setting. nightBgSwitch must be assigned before this runs.
     */
    public static void saveNightBgSwitch(WallpaperActivity activity) {
        CacheManager.putValue("switch_open_night_bg", activity.nightBgSwitch.isChecked() ? "1" : "0");
    }

    /**
     * Needs a RelativeLayout with id rl_dialog in the current layout. The QR view is added to it
     * as a child rather than shown as a separate window. shareUploadUrl is read when the method
     * runs.
     */
    public static void showShareDialog(WallpaperActivity activity) {
        QrCodeDialog dialog = new QrCodeDialog(activity);
        ((RelativeLayout) activity.findViewById(R.id.rl_dialog)).addView(dialog);
        dialog.show("壁纸共享", "手机扫码查看下载", activity.shareUploadUrl);
    }
}
