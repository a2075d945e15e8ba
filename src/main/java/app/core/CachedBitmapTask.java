package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Applies a circular cover, cached under "hc_" + url, to imageView. It must run off the UI thread
 * because it hands the result to runOnUiThread.
 */
public final class CachedBitmapTask implements Runnable {

    public final AlbumArtLoader albumArtLoader;

    public final String url;

    public final Bitmap bitmap;

    public final Activity activity;

    public final ImageView imageView;

    public CachedBitmapTask(AlbumArtLoader albumArtLoader,
                     String str,
                     Bitmap bitmap,
                     Activity activity,
                     ImageView imageView) {
        this.albumArtLoader = albumArtLoader;
        this.url = str;
        this.bitmap = bitmap;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        AlbumArtLoader albumArtLoader = this.albumArtLoader;
        String str = this.url;
        Bitmap bitmap = this.bitmap;
        Activity activity = this.activity;
        ImageView imageView = this.imageView;
        Bitmap bitmap2 = BitmapCache.getInstance().get("hc_" + str);
        if (bitmap2 == null) {
            // A cover built here is not put into BitmapCache by this method.
            bitmap2 = AlbumArtLoader.getInstance().makeCircularCover(bitmap, activity);
        }
        activity.runOnUiThread(new ImageApplyTask(albumArtLoader, bitmap2, imageView, str, bitmap));
    }
}
