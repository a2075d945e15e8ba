/*
 * Receives a bitmap from AlbumArtLoader. It hands the bitmap, with the container, activity, tag
 * and label captured at construction, to IndexActivity.showBannerBitmap.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import app.core.AlbumArtLoader;
import com.calnotor.auto.activity.IndexActivity;

public final class IndexBannerCallback implements AlbumArtLoader.BitmapCallback {
    public final IndexActivity activity;
    public final LinearLayout container;
    public final String label;
    public final String tag;

    public IndexBannerCallback(LinearLayout container, IndexActivity activity, String tag, String label) {
        this.activity = activity;
        this.tag = tag;
        this.container = container;
        this.label = label;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        IndexActivity activity = this.activity;
        String tag = this.tag;
        LinearLayout container = this.container;
        String label = this.label;
        IndexActivity instance = IndexActivity.instance;
        // runOnUiThread runs the lambda at once when onBitmap is already on the UI thread and
        // posts it otherwise. This keeps the view work in showBannerBitmap on the main thread.
        activity.runOnUiThread(() -> IndexActivity.showBannerBitmap(bitmap, container, activity, tag, label));
    }
}
