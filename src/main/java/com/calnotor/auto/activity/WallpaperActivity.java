package com.calnotor.auto.activity;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.yalantis.ucrop.UCrop;
import com.bumptech.glide.Glide;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.service.IConfigDataBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import com.calnotor.auto.widget.Loading;
import app.core.FilePickerHelper;
import app.core.AppHelper;
import app.core.CacheManager;
import app.callbacks.WallpaperUrlCallback;
import app.dialog2.QrCodeDialog;
import app.callbacks.ActionDispatchRunnable;
import app.callbacks.ActivityClickListener2;
import app.callbacks.FinishClickListener2;
import app.callbacks.ItemClickListener;
import app.callbacks.LongClickActionListener;
import app.callbacks.SwitchCheckListener;
import app.callbacks.ThemeLongClickListener;
import app.callbacks.WallpaperClickListener;
import app.callbacks.WallpaperDialogListener;
import app.callbacks.WallpaperGridLayoutListener;
import app.callbacks.WallpaperListCallback;
import app.callbacks.WallpaperLongClickListener2;
import app.callbacks.WallpaperLongClickListener3;
import app.callbacks.WallpaperSwitchListener2;
import app.core.DialogHelper;
import app.core.UriFileCopier;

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
    public Loading loader;
    public Uri currentUri;
    public String videoPath = "";
    public boolean nightModeWallpaper = true;
    public String baseDataPath = App.storagePath;
    // 分享二维码显示的壁纸地址
    public String shareUploadUrl = "";
    public boolean isCropping = false;

    public static final int NO_REQUEST = 0;

    /** The system picker: one image to set, or several to add to the list. */
    public static final int REQUEST_CHOOSE = 1001;
    public static final int REQUEST_ADD = 1002;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper);
        initViews();
        // The share QR code shows the wallpaper download page that the server names.
        AppHelper.requestAbout(new WallpaperUrlCallback(this));
    }

    /**
     * The day grid with its two buttons, the night part (shown while the night switch is on), the
     * auto-change switch, back and share. A click on a button opens the system picker, a long
     * press the built-in file manager. "single" is "1" from the settings' wallpaper row: adding to
     * the lists and auto-change are hidden then.
     */
    public final void initViews() {
        wallpaperPath = baseDataPath + "/amcar/wallpaper";
        findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener2(this, 1));
        findViewById(R.id.iv_share).setOnClickListener(new ActivityClickListener2(this, 1));
        findViewById(R.id.tv_choose_day).setOnLongClickListener(new LongClickActionListener(this, 1));
        findViewById(R.id.tv_add_day).setOnLongClickListener(new WallpaperLongClickListener2(this));
        findViewById(R.id.tv_choose_night).setOnLongClickListener(new ThemeLongClickListener(this, 0));
        findViewById(R.id.tv_add_night).setOnLongClickListener(new WallpaperLongClickListener3(this));

        nightBgSwitch = (SwitchCompat) findViewById(R.id.switch_open_night_bg);
        nightBgSwitch.setChecked(isValueEqual("switch_open_night_bg", "1"));
        nightBgSwitch.setOnClickListener(new ItemClickListener(this, 1));
        nightBgSwitch.setOnCheckedChangeListener(new SwitchCheckListener(nightBgSwitch));
        applyNightMode(nightBgSwitch.isChecked(), true);

        autoChangeEnabled = isValueEqual("wallpaper_auto_change", "1");
        SwitchCompat autoChangeSwitch = (SwitchCompat) findViewById(R.id.switch_wallpaper_auto_change);
        autoChangeSwitch.setChecked(autoChangeEnabled);
        autoChangeSwitch.setOnCheckedChangeListener(new WallpaperSwitchListener2());

        if ("1".equals(getIntent().getStringExtra("single"))) {
            findViewById(R.id.tv_add_day).setVisibility(View.GONE);
            findViewById(R.id.tv_add_night).setVisibility(View.GONE);
            autoChangeSwitch.setVisibility(View.GONE);
        }

        // The grids are filled once their width is known.
        GridLayout dayGrid = (GridLayout) findViewById(R.id.grid_wallpaper_day);
        dayGrid.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutReadyListener(this, dayGrid));
        GridLayout nightGrid = (GridLayout) findViewById(R.id.grid_wallpaper_night);
        nightGrid.getViewTreeObserver().addOnGlobalLayoutListener(new WallpaperGridLayoutListener(this, nightGrid));
    }

    @Override
    public final void onDestroy() {
        DialogHelper.dismissProgress();
        super.onDestroy();
    }

    /**
     * The picked image is offered for cropping; images to add are copied into the list in the
     * background (ClipDataRunnable); a cropped image (in the list already) is set.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            setWallpaper(UCrop.getOutput(data), Boolean.FALSE, Boolean.FALSE);
            refreshWallpaperList();
        } else if (requestCode == REQUEST_CHOOSE) {
            setWallpaper(data.getData(), Boolean.TRUE, Boolean.FALSE);
        } else if (requestCode == REQUEST_ADD) {
            ClipData clipData = data.getClipData();
            if (clipData == null && data.getData() != null) {
                clipData = ClipData.newRawUri("", data.getData());
            }
            if (clipData == null) {
                return;
            }
            DialogHelper.getProgressDialog(this, "导入中,请稍后...", null).show();
            new Thread(new ClipDataRunnable(this, clipData)).start();
        }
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
     * android:onClick of the layout's buttons, and the click of a wallpaper in a grid (its tag is
     * the file): set it or delete it.
     */
    public void doClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_choose_day || id == R.id.tv_add_day) {
            videoPath = "";
            chooseWallpaper(id == R.id.tv_add_day, false);
        } else if (id == R.id.tv_choose_night || id == R.id.tv_add_night) {
            videoPath = "_night";
            chooseWallpaper(id == R.id.tv_add_night, false);
        } else if (view.getTag() instanceof String) {
            currentUri = Uri.fromFile(new File((String) view.getTag()));
            videoPath = ((View) view.getParent()).getId() == R.id.grid_wallpaper_night ? "_night" : "";
            DialogHelper.createListDialogBuilder(this, new String[]{"设为壁纸", "删除"}, new DialogItemClickListener(this, view)).show();
        }
    }

    public SwitchCompat nightBgSwitch;

    /**
     * The night switch changed (it is saved on click, saveNightBgSwitch): the night part of the
     * screen follows it.
     */
    public static void initSwitch(SwitchCompat view) {
        ((WallpaperActivity) view.getContext()).applyNightMode(view.isChecked(), false);
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the day or night grid with the wallpapers of its list folder (wallpaperPath, plus
     * "_night" for the night one), oldest first, four in a row; selectedOption is the width
     * measured last when the grid has none yet.
     */
    public final void setupGrid(GridLayout grid, boolean nightMode) {
        grid.removeAllViews();
        int columns = 4;
        grid.setColumnCount(columns);
        int width = grid.getWidth() > 0 ? grid.getWidth() : selectedOption;
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int cellWidth = width / columns;
        File[] files = new File(wallpaperPath + (nightMode ? "_night" : "")).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(4, 4, 4, 4);
            cell.setTag(file.getAbsolutePath());
            cell.setOnClickListener(this::doClick);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellWidth;
            params.height = cellWidth * 9 / 16;
            grid.addView(cell, params);
            Glide.with(this).load(file).into(cell);
        }
    }

    /** Both grids again, after wallpapers were added, cropped or deleted. */
    public final void refreshWallpaperList() {
        setupGrid((GridLayout) findViewById(R.id.grid_wallpaper_day), false);
        setupGrid((GridLayout) findViewById(R.id.grid_wallpaper_night), true);
    }

    /**
     * Picks images for the day or night wallpaper (videoPath is set by the caller): one to set
     * (multiple false) or several to add to the list. The system picker, or the built-in file
     * manager when asked for (long press) or when there is no picker.
     */
    public final void chooseWallpaper(boolean multiple, boolean fileManager) {
        autoChangeEnabled = isValueEqual("wallpaper_auto_change", "1");
        if (!fileManager) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
                startActivityForResult(intent, multiple ? REQUEST_ADD : REQUEST_CHOOSE);
                return;
            } catch (Exception e) {
                // No system picker: the built-in file manager below.
            }
        }
        try {
            String[] fileTypes = {"jpg", "jpeg", "png", "webp", "JPG", "JPEG", "PNG", "WEBP"};
            IConfigDataBuilder builder = FilePickerHelper.buildFileDialog(this, fileTypes, "选择壁纸");
            if (multiple) {
                builder.setHandleItemListeners(new WallpaperListCallback(this, new FontBean("确定", 18)));
            } else {
                builder.setMaxCount(1);
                builder.setFileItemListener(new WallpaperClickListener(this));
            }
            builder.show();
        } catch (Exception e) {
            showMessage("打开文件管理器失败");
        }
    }

    /**
     * Sets an image as the day or night wallpaper ("default_bg_uri" plus videoPath; isNightMode
     * picks the night key). With changeIfFailed the user is first asked whether to crop it to the
     * screen (handleCropResult; the cropped copy goes into the list and comes back through
     * onActivityResult); without, it is set as it is.
     */
    public final void setWallpaper(Uri sourceUri, Boolean changeIfFailed, Boolean isNightMode) {
        if (sourceUri == null) {
            return;
        }
        if (Boolean.TRUE.equals(isNightMode)) {
            videoPath = "_night";
        }
        if (Boolean.TRUE.equals(changeIfFailed)) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            File dir = new File(wallpaperPath + videoPath);
            dir.mkdirs();
            Uri saveUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
            DialogHelper.showChoiceDialog(this, "提示", "是否裁剪壁纸?", new String[]{"不裁剪", "裁剪"},
                    new WallpaperDialogListener(this, metrics.widthPixels, metrics.heightPixels, sourceUri, saveUri, isNightMode));
            return;
        }
        // A picker's content uri is copied, so the home screen can still read it later.
        setWallpaperPath("content".equals(sourceUri.getScheme()) ? UriFileCopier.resolveFilePath(this, sourceUri) : sourceUri.getPath());
    }

    public final native void loadWallpaper(String urlPath);

    /**
     * Stores the image under the day or night key and shows it on the home screen. A day image
     * takes the place of a video wallpaper.
     */
    public final void setWallpaperPath(String urlPath) {
        CacheManager.putValue("default_bg_uri" + videoPath, urlPath);
        if (videoPath.equals("")) {
            CacheManager.putValue("video_wallpaper_playtype", "");
            CacheManager.putValue("video_wallpaper", "");
        }
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            activity.applyWallpaper(null, "2");
        }
        showMessage("壁纸设置成功");
    }

    public final boolean isValueEqual(String name, String value) {
        return CacheManager.getString2(name).equals(value);
    }

    /** The night part shows only while the night switch is on; later it is filled at once. */
    public final void applyNightMode(boolean enable, boolean first) {
        nightModeWallpaper = enable;
        findViewById(R.id.ll_night).setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable && !first) {
            setupGrid((GridLayout) findViewById(R.id.grid_wallpaper_night), true);
        }
    }

    /**
     * Copies an image into the list folder of the day or night wallpapers (videoPath). Named by
     * the time and the source's name; a copy that fails is removed.
     */
    public static void addWallpaper(WallpaperActivity activity, Uri uri) {
        File dir = new File(activity.wallpaperPath + activity.videoPath);
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + new File(String.valueOf(uri.getLastPathSegment())).getName());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            target.delete();
        }
    }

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

        /** 0 sets the clicked wallpaper as it is, 1 asks before deleting it. */
        @Override
        public final void onClick(DialogInterface dialog, int index) {
            if (index == 0) {
                activity.setWallpaper(Uri.fromFile(new File((String) view.getTag())), Boolean.FALSE, Boolean.FALSE);
            } else {
                DialogHelper.showChoiceDialog(activity, "提示", "是否删除该壁纸?", new String[]{"取消", "删除"}, new DialogConfirmListener(activity));
            }
        }
    }

    public static final class DialogConfirmListener implements DialogInterface.OnClickListener {
        public final WallpaperActivity activity;

        public DialogConfirmListener(WallpaperActivity activity) {
            this.activity = activity;
        }

        /** -1 (the positive button) deletes the wallpaper in currentUri from its list. */
        @Override
        public final void onClick(DialogInterface dialog, int index) {
            if (index == -1 && activity.currentUri != null) {
                new File(activity.currentUri.getPath()).delete();
                activity.refreshWallpaperList();
            }
        }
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

        /** The day grid, once, with its measured width (WallpaperGridLayoutListener: the night one). */
        @Override
        public final void onGlobalLayout() {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.selectedOption = layout.getWidth();
            activity.setupGrid(layout, false);
        }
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
            activity.setWallpaper(imageUri, Boolean.FALSE, isNightMode);
        }
    }

    public static final class ClipDataRunnable implements Runnable {
        public final WallpaperActivity activity;
        public final ClipData clipData;

        public ClipDataRunnable(WallpaperActivity activity, ClipData clipData) {
            this.activity = activity;
            this.clipData = clipData;
        }

        /** Adds every picked image, then closes the progress dialog and refills the grids. */
        @Override
        public final void run() {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addWallpaper(activity, clipData.getItemAt(i).getUri());
            }
            activity.runOnUiThread(new ActionDispatchRunnable(0, this));
        }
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
        dialog.showQrCode("壁纸共享", "手机扫码查看下载", activity.shareUploadUrl);
    }
}
