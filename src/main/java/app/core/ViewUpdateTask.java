package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Posted to the UI thread with a bitmap for a view. Kind 0 (BitmapColorCallback, after the cover
 * blur) makes the blurred cover the background of the cover container.
 */
public final class ViewUpdateTask implements Runnable {
    public final int kind;
    public final Bitmap bitmap;
    public final View view;

    public ViewUpdateTask(int kind, Bitmap bitmap, View view) {
        this.kind = kind;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        // A recycled bitmap cannot be drawn, so the view keeps its background.
        if (bitmap == null || bitmap.isRecycled() || this.view == null) {
            return;
        }
        this.view.setBackground(new BitmapDrawable(this.view.getResources(), bitmap));
    }
}
