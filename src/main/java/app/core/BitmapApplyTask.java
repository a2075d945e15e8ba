package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Hands an already loaded bitmap to showCover. It is meant to run on the thread that may touch the
 * views.
 */
public final class BitmapApplyTask implements Runnable {

    public final AlbumArtLoader albumArtLoader;

    public final String url;

    public final Activity activity;

    public final Bitmap bitmap;

    public final ImageView imageView;

    public final ImageView imageView2;

    public final View view;

    public final AlbumArtLoader.OnFinishListener onFinishListener;

    /**
     * loadFlag is accepted to match the other tasks' argument lists but is not kept.
     */
    public BitmapApplyTask(AlbumArtLoader albumArtLoader,
                    String str,
                    Activity activity,
                    Bitmap bitmap,
                    ImageView imageView,
                    ImageView imageView2,
                    boolean loadFlag,
                    View view,
                    AlbumArtLoader.OnFinishListener onFinishListener) {
        this.albumArtLoader = albumArtLoader;
        this.url = str;
        this.activity = activity;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.view = view;
        this.onFinishListener = onFinishListener;
    }

    @Override
    public final void run() {
        this.albumArtLoader.showCover(this.url, this.activity, this.bitmap, this.imageView, this.imageView2, this.view, this.onFinishListener);
    }
}
