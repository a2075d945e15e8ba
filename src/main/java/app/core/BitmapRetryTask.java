package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Looks up task.key in BitmapCache every 1.5 s and shows the cover when found; stops after the
 * 10th miss, 15 s after onLoadingStarted().
 */
public final class BitmapRetryTask implements Runnable {
    public final ImageLoadTask2 task;
    public final AtomicInteger attempts;

    public BitmapRetryTask(ImageLoadTask2 task, AtomicInteger attempts) {
        this.task = task;
        this.attempts = attempts;
    }

    @Override
    public final void run() {
        // attempts is shared across reposts, so the count survives between runs.
        int attempt = attempts.incrementAndGet();
        Bitmap bitmap = BitmapCache.getInstance().get(task.key);
        if (bitmap != null) {
            task.owner.showCover(task.key, task.activity, bitmap, task.imageView, task.thumbView, task.containerView, task.callbackHolder);
            task.owner.handler.removeCallbacks(this);
        } else {
            if (attempt >= 10) {
                task.owner.handler.removeCallbacks(this);
            } else {
                task.owner.handler.postDelayed(this, 1500L);
            }

        }
    }
}
