/*
 * Turns the index activity's wallpaper flag on and schedules a HideLayoutTask 500 ms later. Only
 * when the activity is visible does it also show the index and mark scrolling idle.
 */
package app.callbacks;

import android.os.Handler;

import com.calnotor.auto.activity.IndexActivity;

import app.core.AppHelper;

public final class IndexStartRunnable implements Runnable {
    public final IndexActivity activity;
    public IndexStartRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        IndexActivity indexActivity = this.activity;
        indexActivity.isWallpaperEnabled = true;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new HideLayoutTask(indexActivity), 500L);
        if (this.activity.isVisible) {
            this.activity.showIndex();
            AppHelper.getInstance().setScrollIdle(true);
        }
    }
}
