package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Captures all applyCover arguments at construction so the load can run later, on whatever thread
 * executes this task, with those exact values.
 */
public final class ViewUpdateTask2 implements Runnable {

    public final String url;

    // Always false for this task.
    public final boolean force;

    public final boolean enabled;

    public final Activity activity;

    public final AlbumArtLoader loader;

    public final ImageView primaryView;

    public final ImageView secondaryView;

    public final View container;

    public final AlbumArtLoader.OnFinishListener callback;

    // The text argument is not used.
    public ViewUpdateTask2(AlbumArtLoader loader, String url, boolean enabled, Activity activity,
                           ImageView primaryView, ImageView secondaryView, String text, ConstraintLayout container,
                           AlbumArtLoader.OnFinishListener callback) {
        this.loader = loader;
        this.url = url;
        this.force = false;
        this.enabled = enabled;
        this.activity = activity;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void run() {
        loader.applyCover(this.url, this.force, this.enabled, this.activity, this.primaryView, this.secondaryView, this.container, this.callback);
    }
}
