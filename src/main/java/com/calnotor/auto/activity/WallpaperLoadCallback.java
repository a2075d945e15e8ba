package com.calnotor.auto.activity;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import loader.TaskListener;

/**
 * TaskListener for one load. It keeps the target layout, activity, mode and name for its
 * callbacks. The constructor takes the layout first, unlike the field order.
 */
public final class WallpaperLoadCallback implements TaskListener {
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
    public final native void onFailed();

    @Override
    public final native void onStart();

    @Override
    public final native void onLoaded(Bitmap bitmap);

    @Override
    public final native void onFinish();
}
