package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * UI-thread end of CachedBitmapTask: shows the disc cover in imageView and keeps it under
 * "hc_" + url, where applyCover and CachedBitmapTask look for it before building it again.
 */
public final class ImageApplyTask implements Runnable {

    public final AlbumArtLoader albumArtLoader;

    public final Bitmap cover;

    public final ImageView imageView;

    public final String url;

    /**
     * The art the cover was built from; it is cached under url by showCover, not here.
     */
    public final Bitmap source;

    public ImageApplyTask(AlbumArtLoader albumArtLoader, Bitmap cover, ImageView imageView, String url, Bitmap source) {
        this.albumArtLoader = albumArtLoader;
        this.cover = cover;
        this.imageView = imageView;
        this.url = url;
        this.source = source;
    }

    @Override
    public final void run() {
        Bitmap cover = this.cover;
        // A recycled bitmap cannot be drawn, so nothing is shown or cached.
        if (cover == null || cover.isRecycled()) {
            return;
        }
        BitmapCache.getInstance().put("hc_" + this.url, cover);
        if (this.imageView != null) {
            this.imageView.setImageBitmap(cover);
        }
    }
}
