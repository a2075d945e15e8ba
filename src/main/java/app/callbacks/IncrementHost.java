/*
 * Dispatches a UI follow-up on a target whose class the type fixes. It refreshes the icon,
 * wallpaper or video list of an activity reached through a loader thread, or clears
 * IndexActivity's hide handler and background. It can also apply a cached corner radius to a
 * MultiScreenCard's face mask, re-measure a NavigationBar, or reveal a video wallpaper's surface.
 * IndexUiPostRunnable posts type 1 through runOnUiThread.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import app.core.AppHelper;
import app.core.CacheManager;
import app.ui.MultiScreenCard;
import app.ui.VideoWallpaperInfoListener;
import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.activity.IconThread;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.activity.WallpaperVideoActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.NavigationBar;

/**
 * Runs a UI follow-up chosen by type, and the target must match it. 0 is IconThread, 1
 * IndexUiPostRunnable, 2 ImageLoadThread, 3 VideoLoadThread, 4 MultiScreenCard, 5 NavigationBar,
 * and any other value VideoWallpaperInfoListener.
 */
public final class IncrementHost implements Runnable {
    public final Object target;
    public final int type;

    public IncrementHost(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // A target whose class doesn't match the type throws ClassCastException when the runnable
        // executes.
        switch (this.type) {
            case 0:
                IconActivity activity = ((IconThread) this.target).activity;
                int i = IconActivity.DEFAULT_FLAGS;
                activity.refreshIconList();
                return;

            case 1:
                IndexActivity indexActivity = ((IndexUiPostRunnable) this.target).indAct;
                // The hide handler reference is dropped before the background is cleared, so it is
                // null even if setBackground throws.
                indexActivity.hideHandler = null;
                // Any exception from clearing the background is swallowed, and the run still
                // returns normally.
                try {
                    indexActivity.backgroundLayout.setBackground(null);
                } catch (Exception e) {
                }
                return;

            case 2:
                WallpaperActivity activity2 = ((WallpaperActivity.ImageLoadThread) this.target).activity;
                int i2 = WallpaperActivity.NO_REQUEST;
                activity2.refreshWallpaperList();
                return;

            case 3:
                WallpaperVideoActivity activity3 = ((WallpaperVideoActivity.VideoLoadThread) this.target).activity;
                int i3 = WallpaperVideoActivity.DEFAULT_VALUE;
                activity3.refreshVideos();
                return;

            case 4:
                ViewGroup viewGroup = (MultiScreenCard) this.target;
                int i4 = MultiScreenCard.DEFAULT_TYPE;
                // The fallback passed with card_view_radius is the widght_radius dimension in
                // pixels as a decimal string, so a dimension of 16 px becomes "16".
                String stringOrDefault = CacheManager.getValue("card_view_radius", "" + viewGroup.getResources().getDimensionPixelSize(R.dimen.widght_radius));
                // An empty string skips the radius, and any other non-numeric value makes parseInt
                // throw NumberFormatException.
                if (!stringOrDefault.equals("")) {
                    int parseInt = Integer.parseInt(stringOrDefault);
                    AppHelper helper = AppHelper.getInstance();
                    View findViewById = viewGroup.findViewById(R.id.face_mask);
                    // The parsed pixel radius is applied to the face_mask child, not to the card
                    // itself.
                    AppHelper.setViewRadius(parseInt, findViewById);
                }
                return;

            case 5:
                ((NavigationBar) this.target).getViewSizeUntilSuccess();
                return;

            default:
                VideoWallpaperInfoListener infoListener = (VideoWallpaperInfoListener) this.target;
                // Shows the video surface, which VideoWallpaper starts fully transparent, once the
                // player reports an info event.
                infoListener.wallpaper.surfaceView.setAlpha(1.0f);
                return;
        }
    }
}
