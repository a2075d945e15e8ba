/*
 * Finishes the WallpaperVideoActivity it was created with whenever the view it is attached to is
 * clicked, the same as CallbackClickListener with kind 0.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.WallpaperVideoActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final WallpaperVideoActivity activity;

    public FinishClickListener(WallpaperVideoActivity wallpaperVideoActivity) {
        this.activity = wallpaperVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
