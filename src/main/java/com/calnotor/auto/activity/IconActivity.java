/*
 * Manages a library of custom icon images. Imported files are copied into an icon folder under
 * App.storagePath, and the comma-separated "custom_icon_paths" value lists them. Images come from
 * the system picker, one or many at a time, or from the built-in file selector; they go through
 * importIcon and end up in that list. refreshIconList then shows the list in a grid, where tapping
 * an icon asks to delete it. Every read-change-save of the list is wrapped in
 * synchronized(IconActivity.class), the same lock that IconShareDialogListener and IconThread use,
 * because imports and the folder sync run on background threads.
 */
package com.calnotor.auto.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.service.IConfigDataBuilder;

import app.callbacks.ActivityClickListener2;
import app.callbacks.IconClickListener;
import app.callbacks.IconDownloadCallback;
import app.callbacks.IconListCallback;
import app.callbacks.ItemClickListener;
import app.callbacks.ItemLongClickListener;
import app.core.FilePickerHelper;
import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.QrCodeDialog;
import com.calnotor.auto.widget.Loading;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class IconActivity extends BaseActivity
{
    public int retryCount = 0;
    
    public Loading shareHelper;
     
    public String shareLink = "";
    
    /**
     * Read once when the activity object is constructed, so the icon folder follows
     * App.storagePath's value at that moment.
     */
    public String baseUrl = App.storagePath;
    
    public static final int DEFAULT_FLAGS = 0;

    
    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean deleteRecursively(File file) {
        // Children are removed first because a folder can only be deleted once it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // A file that is already gone still counts as success, so the method also returns true for
        // a path removed by other means.
        return file.delete() || !file.exists();
    }

    /** The library's folder; "custom_icon_paths" lists the files in it, comma separated. */
    public final File getIconDir() {
        return new File(baseUrl + "/amcar/icon/");
    }

    public static ArrayList<String> getIconPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Empty pieces are dropped, such as those from an empty stored value or from two adjacent
        // commas.
        for (String path : CacheManager.getString2("custom_icon_paths").split(",")) {
            if (!path.equals("")) {
                paths.add(path);
            }
        }
        return paths;
    }

    public static void saveIconPaths(ArrayList<String> paths) {
        // Overwrites the whole list, so callers read, change and save it under the class lock;
        // otherwise one caller would lose another's changes.
        CacheManager.putValue("custom_icon_paths", String.join(",", paths));
    }

    public static void showShareDialog(final IconActivity activity)
    {
       
       QrCodeDialog dialog = new QrCodeDialog(activity);
       
       ((RelativeLayout) activity.findViewById(R.id.rl_dialog)).addView(dialog);
       
       // Each call adds another dialog view to rl_dialog, and onBackPressed removes them all at
       // once.
       dialog.showQrCode("图标共享", "手机扫码查看下载", activity.shareLink);
        
    }
    
    
    public void doClick(View view) {
        // Only the add button is handled here; any other view passed in does nothing.
        if (view.getId() == R.id.btn_icon_add) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images as ClipData, which
                // onActivityResult handles separately from a single Uri.
                startActivityForResult(intent, 10001);
            } catch (Exception e) {
                // Without a system picker the built-in file selector is used.
                handleLongClick(this);
            }
        }
    }
    
    /** Asks before the icon file at url is deleted from the library. */
    public final void confirmDelete(final String url) {
        DialogHelper.showChoiceDialog(this, "删除图标", "确定删除这个图标吗?", new String[]{"取消", "确定"}, new IconShareDialogListener(this, url));
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request code leaves the library unchanged.
        if (requestCode != 10001 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // Several images are copied off the UI thread; ClipDataRunnable closes the progress
            // dialog and reloads the grid afterwards.
            DialogHelper.getProgressDialog(this, "导入中,请稍后...", 200000).show();
            new Thread(new ClipDataRunnable(this, clipData)).start();
        } else if (data.getData() != null) {
            importIcon(data.getData());
            refreshIconList();
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon);
        findViewById(R.id.icon_back).setOnClickListener(new ItemClickListener(this, 0));
        findViewById(R.id.btn_icon_share).setOnClickListener(new ActivityClickListener2(this, 0));
        // A long press on the add button opens the built-in file selector instead of the system one.
        findViewById(R.id.btn_icon_add).setOnLongClickListener(new ItemLongClickListener(this, 0));
        refreshIconList();
        // Syncs the stored list with the folder in the background; it uses the same lock as
        // imports and deletions so none of them overwrites another's save.
        new IconThread(this).start();
        // The share QR code shows the icon download page that the server names.
        AppHelper.requestAbout(new IconDownloadCallback(this));
    }
    
    @Override
    public final void onBackPressed() {
        // An open share dialog is closed first.
        RelativeLayout dialogLayout = findViewById(R.id.rl_dialog);
        for (int i = 0; i < dialogLayout.getChildCount(); i++) {
            View child = dialogLayout.getChildAt(i);
            // Only a QrCodeDialog whose container is visible counts as open; otherwise Back closes
            // the screen.
            if (child instanceof QrCodeDialog && ((QrCodeDialog) child).dialogContainer != null
                    && ((QrCodeDialog) child).dialogContainer.getVisibility() == View.VISIBLE) {
                dialogLayout.removeAllViews();
                return;
            }
        }
        finish();
    }
    
    @Override
    public final void onDestroy() {
        // Closes any import progress dialog so it does not outlive the screen.
        DialogHelper.dismissProgress();
        super.onDestroy();
    }
    
    /**
     * Copies the picked image into the icon folder and adds it to the library. Runs on any thread;
     * a failed copy adds nothing.
     */
    public final void importIcon(final Uri uri) {
        File dir = getIconDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = uri.getLastPathSegment();
        if (name == null) {
            name = "icon.png";
        }
        // Keeps only the text after the last '/' or ':'. For example, a segment "image:1234"
        // becomes "1234", and then "1234.png" because it has no dot.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf(':')) + 1);
        if (name.lastIndexOf('.') < 0) {
            name = name + ".png";
        }
        // The millisecond prefix keeps two imports with the same name from writing to the same
        // file.
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        // openInputStream can return null; in.read then throws, and the catch below runs the same
        // cleanup.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // A partly written file is removed, so the folder only ever gains complete copies from
            // this method.
            target.delete();
            return;
        }
        // Read, add and save form one step under the class lock, since the background import,
        // IconThread and deletions may change the list at the same time.
        synchronized (IconActivity.class) {
            ArrayList<String> paths = getIconPaths();
            paths.add(target.getAbsolutePath());
            saveIconPaths(paths);
        }
    }
    
    /** Rebuilds the grid once it has a width. */
    public final void refreshIconList() {
        GridLayout grid = findViewById(R.id.grid_icon);
        // Before the first layout the width is 0, which would give a single column of zero-width
        // cells.
        if (grid.getWidth() > 0) {
            setupGrid(grid);
        } else {
            grid.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, grid));
        }
    }
    
    /** One cell per library icon, as many columns as fit; tapping an icon offers to delete it. */
    public final void setupGrid(GridLayout grid) {
        grid.removeAllViews();
        // The column count is how many dp_90 cells fit in the width, at least 1. For example, if
        // dp_90 is 270 px, a 1000 px grid gets 3 columns; the integer division below makes each
        // cell 333 px wide and leaves 1 px spare.
        int columns = Math.max(1, grid.getWidth() / getResources().getDimensionPixelSize(R.dimen.dp_90));
        grid.setColumnCount(columns);
        for (final String path : getIconPaths()) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_dialog_icon_layout, grid, false);
            item.setTag(path);
            try {
                // A missing file or one that is not an image decodes to null, and the cell keeps
                // its layout's default image.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    ((ImageView) item.findViewById(R.id.img)).setImageBitmap(bitmap);
                }
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is caught per icon, so one oversized image leaves one empty
                // cell and the rest still load.
                Toast.makeText(this, "图标太大，内存不足", Toast.LENGTH_SHORT).show();
            }
            View.OnClickListener deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(path);
                }
            };
            item.findViewById(R.id.rl_del).setVisibility(View.VISIBLE);
            item.findViewById(R.id.rl_del).setOnClickListener(deleteListener);
            // Both the whole cell and its delete badge lead to the same confirmation.
            item.setOnClickListener(deleteListener);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = grid.getWidth() / columns;
            item.setLayoutParams(params);
            grid.addView(item);
        }
    }
    
    /** Opens the built-in file selector: a tap imports one image, "完成" the checked ones. */
    public static void handleLongClick(IconActivity activity) {
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            String[] fileTypes = new String[]{"png", "jpg", "jpeg", "webp", "PNG", "JPG", "JPEG", "WEBP"};
            IConfigDataBuilder builder = FilePickerHelper.buildFileDialog(activity, fileTypes, "选择图标文件");
            builder.setFileItemListener(new IconClickListener(activity));
            builder.setMorePopupItemListeners(new IconListCallback(activity, new FontBean("完成", 18, Color.WHITE)));
            builder.show();
        } catch (Exception e) {
            Toast.makeText(activity, "打开文件管理器失败,车机功能是否已阉割?", Toast.LENGTH_SHORT).show();
        }
    }
}
