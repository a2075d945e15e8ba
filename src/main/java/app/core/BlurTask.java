/*
 * Produces a blurred copy of an album bitmap with caching. It looks up "blur_" + key in
 * BitmapCache, so key "a" becomes "blur_a". On a miss it blurs the source with
 * AlbumArtLoader.blur, caches the result and delivers it. The callback runs on the executing
 * thread and never fires when blurring returns null or throws, OutOfMemoryError included.
 */
package app.core;

import android.graphics.Bitmap;

import com.calnotor.auto.application.App;

public final class BlurTask implements Runnable {
    public final String key;
    public final AlbumArtLoader.BitmapCallback callback;
    public final Bitmap bitmap;

    public BlurTask(Bitmap bitmap, AlbumArtLoader.BitmapCallback callback, String key) {
        this.key = key;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        String cacheKey = this.key;
        AlbumArtLoader.BitmapCallback cb = this.callback;
        Bitmap src = this.bitmap;
        try {
            Bitmap cached = BitmapCache.getInstance().get("blur_" + cacheKey);
            if (cached != null) {
                cb.onBitmap(cached);
            } else {
                Bitmap blurred = AlbumArtLoader.blur(App.getInstance(), src);
                if (blurred != null) {
                    BitmapCache.getInstance().put("blur_" + cacheKey, blurred);
                    cb.onBitmap(blurred);
                }
            }
        } catch (OutOfMemoryError | Exception e) {
        }
    }
}
