package com.calnotor.auto.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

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

    @Override
    public final native void onLoadingFailed(String imageUri, View view, FailReason failReason);

    @Override
    public final native void onLoadingStarted(String imageUri, View view);

    @Override
    public final native void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

    @Override
    public final native void onLoadingCancelled(String imageUri, View view);
}
