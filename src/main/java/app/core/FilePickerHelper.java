/*
 * Lets the user pick an audio file. It first tries the system document picker and retries with
 * ACTION_GET_CONTENT if launching throws. If neither opens, or the caller sets skipSystemPicker,
 * it shows the PathSelector dialog limited to wav/mp3 files. The singleton keeps the activity and
 * callback from the latest openPicker call and stores itself in
 * SetActivity.instance.filePickerHelper. System picker results come back through onActivityResult,
 * which calls the stored callback. buildFileDialog is a static builder with the same look, for
 * callers that add their own listeners.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calnotor.auto.activity.SetActivity;
import com.molihuan.pathselector.PathSelector;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.service.IConfigDataBuilder;
import com.molihuan.pathselector.utils.MConstants;

import java.util.ArrayList;

public final class FilePickerHelper {

    public static FilePickerHelper instance;
    /**
     * Set by openPicker; showToast needs it, so openPicker must be called before any toast.
     */
    public Activity activity;
    /**
     * Only the callback from the latest openPicker call receives results.
     */
    public FilePickerCallback callback;
    public interface FilePickerCallback {
        void onFileSelected(Uri fileUri);
        void onMultipleSelected();
    }

    /**
     * Created lazily on first use and never reset.
     */
    public static FilePickerHelper getInstance() {
        if (instance == null) {
            instance = new FilePickerHelper();
        }
        return instance;
    }

    public void openPicker(final FragmentActivity fragmentActivity, boolean skipSystemPicker, FilePickerCallback cb) {
        this.activity = fragmentActivity;
        this.callback = cb;
        // Runs outside any try block, so SetActivity.instance must exist before openPicker is
        // called.
        SetActivity.instance.filePickerHelper = this;

        boolean opened = false;

         // With skipSystemPicker true, both system attempts are skipped and opened stays false, so
         // the built-in dialog opens.
         if (!skipSystemPicker) {
           try {
               Intent intent = new Intent();
               // ACTION_OPEN_DOCUMENT exists from KitKat (API 19) on, so older versions use
               // ACTION_GET_CONTENT.
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                   intent.setAction(Intent.ACTION_GET_CONTENT);
               } else {
                   intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
               }
               intent.setType("audio/*");
               intent.addCategory(Intent.CATEGORY_OPENABLE);
               showToast("选择文件时请进入实际文件夹选择");
               // onActivityResult ignores any result whose request code is not 99999.
               fragmentActivity.startActivityForResult(intent, 99999);
               opened = true;
           } catch (Exception ex) {
               try {
                   Intent intent = new Intent();
                   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                       intent.setAction(Intent.ACTION_GET_CONTENT);
                   } else {
                       intent.setAction(Intent.ACTION_GET_CONTENT);
                   }
                   intent.setType("audio/*");
                   intent.addCategory(Intent.CATEGORY_OPENABLE);
                   showToast("选择文件时请进入实际文件夹选择");
                   fragmentActivity.startActivityForResult(intent, 99999);
                   opened = true;
               } catch (Exception ex2) {

               }
           }
       }

        if (!opened ) {
            try {
                String[] fileTypes = new String[]{"wav","mp3","WAV","MP3"};

                // 白色窗口背景
                fragmentActivity.getWindow().setBackgroundDrawable(
                        new ColorDrawable(0xffffffff));

                IConfigDataBuilder builder = PathSelector.build(fragmentActivity, MConstants.BUILD_DIALOG);
                builder.setTitlebarBG(0xff000000);
                builder.setStatusBarColor("#ffffff");
                builder.setShowSelectStorageBtn(true);
                builder.setShowTitlebarFragment(true);
                builder.setShowTabbarFragment(true);

                builder.setAlwaysShowHandleFragment(true);
                builder.setShowFileTypes(fileTypes);
                builder.setSelectFileTypes(fileTypes);
                // Only one file can be selected in the dialog.
                builder.setMaxCount(1);
                builder.setTitlebarMainTitle(new FontBean("选择文件", 18,
                        0xffffffff));
                // FileUriHandler handles clicks on file items and FilePickerTask handles the "完成"
                // popup item; both receive this helper.
                builder.setFileItemListener(new FileUriHandler(this));


                builder.setMorePopupItemListeners(
                        new FilePickerTask(this,
                                new FontBean("完成", 18,
                                        0xffffffff)));
                builder.show();
            } catch (RuntimeException e) {
                showToast("无法打开文件管理器");
            } catch (Exception e) {
                showToast("无法打开文件管理器");
            }
        }
    }

    /**
     * The built-in file selector as the launcher's screens show it: a black title bar with the
     * title, the storage, tab and handle bars, and only fileTypes listed and selectable. The
     * caller adds its listeners and shows it.
     */
    public static IConfigDataBuilder buildFileDialog(Activity activity, String[] fileTypes, String title) {
        // Unlike openPicker, this builder sets no item limit, attaches no listeners and leaves the
        // window background unchanged.
        IConfigDataBuilder builder = PathSelector.build(activity, MConstants.BUILD_DIALOG);
        builder.setTitlebarBG(0xff000000);
        builder.setStatusBarColor("#ffffff");
        builder.setShowSelectStorageBtn(Boolean.TRUE);
        builder.setShowTitlebarFragment(Boolean.TRUE);
        builder.setShowTabbarFragment(Boolean.TRUE);
        builder.setAlwaysShowHandleFragment(Boolean.TRUE);
        builder.setShowFileTypes(fileTypes);
        builder.setSelectFileTypes(fileTypes);
        builder.setTitlebarMainTitle(new FontBean(title, 18, 0xffffffff));
        return builder;
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only results from the system picker arrive here; a null intent or another request code ends
     * the call without touching the callback.
     */
    public void onActivityResult(int requestCode, Intent data) {

        // 系统文件选择器返回
        if (data == null ||  requestCode != 99999)
            return;
        // When ClipData is present it is treated as a multiple selection, and onMultipleSelected
        // is called with no arguments.
        if (data.getClipData() != null) {
            //multiple select
            ClipData clip = data.getClipData();
            ArrayList<Uri> tmp = new ArrayList<>();

            for (int i = 0; i < clip.getItemCount(); i++) {
                final ClipData.Item item = clip.getItemAt(i);
                Uri name = item.getUri();
                tmp.add(name);
            }
            if (callback != null)
                callback.onMultipleSelected();
        } else {
            //one select
            Uri name = data.getData();
            if (callback != null)
                callback.onFileSelected(name);
        }
    }

}
