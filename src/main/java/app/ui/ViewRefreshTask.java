/*
 * Runs one of two view updates chosen by type. 0 requests a new layout pass on a lyric view; any
 * other type drops a video wallpaper's bitmap reference.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.calnotor.auto.widget.LrcView;
import com.calnotor.auto.widget.VideoWallpaper;

public final class ViewRefreshTask implements Runnable {
    public final int type;
    public final View view;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((LrcView) view).requestLayout();
                break;
            default:
                VideoWallpaper wallpaper = (VideoWallpaper) view;
                Bitmap bitmap = wallpaper.bitmap;
                // The reference is cleared only when the bitmap exists and is not yet recycled.
                // The bitmap itself is only unreferenced here, not recycled.
                if (bitmap != null && !bitmap.isRecycled()) {
                    wallpaper.bitmap = null;
                    break;
                }
        }
    }

    public ViewRefreshTask(View view, int type) {
        this.type = type;
        this.view = view;
    }
}
