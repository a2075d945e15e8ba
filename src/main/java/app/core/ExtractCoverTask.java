/*
 * Reads the embedded cover art of the audio file at path with MediaMetadataRetriever and decodes
 * it to a bitmap. On success it hands the bitmap, with every value it was built with, to a
 * BitmapApplyTask posted on the activity's UI thread. Any failure just ends the task. The decoding
 * runs on whichever thread executes run.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

/**
 * 提取音乐文件内嵌封面，成功后在主线程应用
 */
public final class ExtractCoverTask implements Runnable {
    public final AlbumArtLoader owner;
    public final String path;
    public final Activity activity;
    public final ImageView coverView;
    public final ImageView imageView;
    public final boolean useFallback;
    public final View container;
    public final AlbumArtLoader.OnFinishListener listener;

    public ExtractCoverTask(AlbumArtLoader owner, String path, Activity activity,
                            ImageView coverView, ImageView imageView,
                            boolean useFallback, View container, AlbumArtLoader.OnFinishListener listener) {
        this.owner = owner;
        this.path = path;
        this.activity = activity;
        this.coverView = coverView;
        this.imageView = imageView;
        this.useFallback = useFallback;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AlbumArtLoader owner = this.owner;
        String path = this.path;
        Activity activity = this.activity;
        ImageView coverView = this.coverView;
        ImageView imageView = this.imageView;
        boolean useFallback = this.useFallback;
        View container = this.container;
        AlbumArtLoader.OnFinishListener listener = this.listener;

        AutoNaviHelper.getInstance().getClass();

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        // A file without embedded art or an unreadable path throws into the catch, and
        // decodeByteArray returns null for bytes it cannot decode; either way bitmap stays null.
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            byte[] art = retriever.getEmbeddedPicture();
            bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);
        } catch (Exception ignored) {
        } finally {
            // Released in finally so the retriever is freed on both success and failure; an
            // exception from release is ignored.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        // When no usable bitmap was produced, nothing is posted and listener is not reached from
        // this task.
        if (bitmap != null && !bitmap.isRecycled()) {
            activity.runOnUiThread(new BitmapApplyTask(owner, path, activity, bitmap,
                    coverView, imageView, useFallback, container, listener));
        }
    }

}
