package com.calnotor.auto.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import app.callbacks.BitmapLoadCallback;
import app.core.AlbumArtLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * UIL ImageLoadingListener for one load. It keeps the target layout, activity, mode and name for its
 * callbacks. The constructor takes the layout first, unlike the field order.
 */
public final class WallpaperLoadCallback implements ImageLoadingListener {
    public final IndexActivity activity;
    public final String mode;
    public final String name;
    public final LinearLayout lLayout;

    public WallpaperLoadCallback(LinearLayout layout, IndexActivity activity, String mode, String name) {
        this.activity = activity;
        this.mode = mode;
        this.name = name;
        this.lLayout = layout;
    }

    /** A failed load leaves the wallpaper as it is. */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    /** The loaded image is blurred in the background and then shown in the layout (BitmapApplyRunnable). */
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            AlbumArtLoader.saveInBackground(bitmap, new BitmapLoadCallback(this, mode, lLayout, name), imageUri);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
