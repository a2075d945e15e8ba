/*
 * Moves the main pager, without animation, to the page for App.mode: mode 0 goes to page 1, mode 1
 * to page 2 and mode 3 to page 0. Modes 0 and 1 move one page lower while music is playing. Any
 * other mode leaves the pager where it is.
 */
package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class IndexPagerRunnable implements Runnable {
    public final IndexActivity activity;

    public IndexPagerRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = App.mode;
        if (i == 0) {
            if (this.activity.isMusicPlaying) {
                this.activity.mainPager.setCurrentItem(0, false);
            } else {
                this.activity.mainPager.setCurrentItem(1, false);
            }
        } else if (i == 1) {
            if (this.activity.isMusicPlaying) {
                this.activity.mainPager.setCurrentItem(1, false);
            } else {
                this.activity.mainPager.setCurrentItem(2, false);
            }
        } else if (i == 3) {
            this.activity.mainPager.setCurrentItem(0, false);
        }
    }
}
