/*
 * Run when the index screen resumes: clears App.isMusicMode, then in mode 0 with the music
 * background applied either clears isFocused or, if not focused, refreshes home; otherwise it
 * reloads the desktop only when the data store is not loaded.
 */
package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class IndexResumeTask implements Runnable {

    public final IndexActivity activity;

    public IndexResumeTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        App.isMusicMode = false;

        if (App.mode == 0 && activity.applyMusicBackground) {
            if (activity.isFocused) {
                if (activity.isFocused) {
                    activity.isFocused = false;
                }
            } else {
                activity.refreshHome();
            }
        } else if (!App.getInstance().dataStore.isLoaded()) {
            activity.reloadDesktop();
        }
    }
}
