/*
 * Shows a short toast, with IndexActivity.instance as context, saying the wallpaper failed because
 * its file is missing or too large.
 */
package app.callbacks;

import android.widget.Toast;

import com.calnotor.auto.activity.IndexActivity;

public final class WallpaperLoadErrorToast implements Runnable {
    public WallpaperLoadErrorToast() {
    }

    @Override
    public final void run() {
        Toast.makeText(IndexActivity.instance, "壁纸加载失败,文件不存在或文件过大", Toast.LENGTH_SHORT).show();
    }
}
