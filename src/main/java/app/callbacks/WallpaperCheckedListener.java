/*
 * Checked-change handler that calls WallpaperVideoActivity.saveMusicSwitch with its activity on
 * every toggle. Neither the button nor the new checked value is passed on.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.calnotor.auto.activity.WallpaperVideoActivity;

public final class WallpaperCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WallpaperVideoActivity activity;

    public WallpaperCheckedListener(WallpaperVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        WallpaperVideoActivity.saveMusicSwitch(activity);
    }
}
