package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the album cover for url, taken from BitmapCache when present, otherwise downloaded through
 * UIL's ImageLoader with ImageLoadTask2 as the callback. loadFlag is used only on the download path.
 */
public final class ImageLoadTask implements Runnable {

    public final AlbumArtLoader albumArtLoader;

    public final String url;

    public final Activity activity;

    public final ImageView imageView;

    public final ImageView imageView2;

    public final boolean loadFlag;

    public final View view;

    public final AlbumArtLoader.OnFinishListener onFinishListener;

    public ImageLoadTask(AlbumArtLoader albumArtLoader,
                  String str,
                  Activity activity,
                  ImageView imageView,
                  ImageView imageView2,
                  boolean loadFlag,
                  View view,
                  AlbumArtLoader.OnFinishListener onFinishListener) {
        this.albumArtLoader = albumArtLoader;
        this.url = str;
        this.activity = activity;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.loadFlag = loadFlag;
        this.view = view;
        this.onFinishListener = onFinishListener;
    }

    @Override
    public final void run() {
        AlbumArtLoader albumArtLoader = this.albumArtLoader;
        String str = this.url;
        Activity activity = this.activity;
        ImageView imageView = this.imageView;
        ImageView imageView2 = this.imageView2;
        boolean loadFlag = this.loadFlag;
        View view = this.view;
        AlbumArtLoader.OnFinishListener onFinishListener = this.onFinishListener;
        try {
            // Any exception from the cache lookup or from starting the download is swallowed
            // below, so onFinishListener is not called from this method in that case.
            Bitmap bitmapFromCache = BitmapCache.getInstance().get(str);
            if (bitmapFromCache != null) {
                albumArtLoader.showCover(str, activity, bitmapFromCache, imageView, imageView2, view, onFinishListener);
            } else {
                // not cached yet: download it and show it from the callback
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(str, albumArtLoader.imageOptions, new ImageLoadTask2(albumArtLoader, str, activity, imageView, imageView2, loadFlag, view, onFinishListener));
            }
        } catch (Exception e) {
        }
    }
}
