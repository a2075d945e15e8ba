/*
 * Receives a bitmap from AlbumArtLoader and posts a BitmapApplyRunnable to the owner activity's UI
 * thread, which is where the views may be touched. The stored container, path and music strings go
 * with it.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.calnotor.auto.activity.WallpaperLoadCallback;

import app.core.AlbumArtLoader;

public final class BitmapLoadCallback implements AlbumArtLoader.BitmapCallback {
    public final WallpaperLoadCallback owner;
    public final String path;
    public final String music;
    public final LinearLayout container;

    @Override
    public final void onBitmap(Bitmap bitmap) {
        WallpaperLoadCallback loadCallback = owner;
        String pathValue = path;
        LinearLayout linearLayout = container;
        String musicValue = music;
        // BitmapApplyRunnable takes (bitmap, container, path, music), an argument order unlike
        // this class's constructor.
        loadCallback.activity.runOnUiThread(new BitmapApplyRunnable(bitmap, linearLayout, pathValue, musicValue));
    }

    public BitmapLoadCallback(WallpaperLoadCallback loadCallback, String path, LinearLayout linearLayout, String music) {
        this.owner = loadCallback;
        this.path = path;
        this.container = linearLayout;
        this.music = music;
    }
}
