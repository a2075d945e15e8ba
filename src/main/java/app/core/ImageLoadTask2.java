/*
 * Listener for one cover load. It keeps the key, views and finish listener so the owner's
 * showCover can be called either straight from a finished load or from a BitmapRetryTask that
 * polls the bitmap cache on the owner's main-thread handler after loading starts.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * UIL listener for one cover load: shows a ready bitmap directly, while onLoadingStarted() polls
 * the cache instead.
 */
public final class ImageLoadTask2 implements ImageLoadingListener {
    public final AlbumArtLoader owner;
    public final String key;
    public final Activity activity;
    public final ImageView imageView;
    public final ImageView thumbView;
    public final View containerView;
    public final AlbumArtLoader.OnFinishListener callbackHolder;

    public ImageLoadTask2(AlbumArtLoader owner, String key, Activity activity, ImageView imageView, ImageView thumbView, boolean v, View containerView, AlbumArtLoader.OnFinishListener holder) {
        this.owner = owner;
        this.key = key;
        this.activity = activity;
        this.imageView = imageView;
        this.thumbView = thumbView;
        this.containerView = containerView;
        this.callbackHolder = holder;
    }

    // Polls the bitmap cache until the image shows up
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // The owner's handler is created lazily on the main looper, so the posted polls and the
        // showCover they trigger run on the UI thread.
        if (owner.handler == null) {
            owner.handler = new Handler(Looper.getMainLooper());
        }

        // A fresh counter for each start gives this load its own ten attempts.
        AtomicInteger attempts = new AtomicInteger(0);
        // The owner keeps the latest poll task in loadCallback; its first run is 1.5 s after
        // loading starts.
        owner.loadCallback = new BitmapRetryTask(this, attempts);
        owner.handler.postDelayed(owner.loadCallback, 1500L);
    }

    /**
     * Cancellation and failure do nothing here, so polling started earlier keeps running until it
     * finds the bitmap or uses up its ten attempts.
     */
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        owner.showCover(key, activity, bitmap, imageView, thumbView, containerView, callbackHolder);
    }
}
