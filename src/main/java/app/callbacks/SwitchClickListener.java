/*
 * Click handler that passes the stored SwitchCompat, not the clicked view, to
 * WallpaperVideoActivity.saveNightBgSwitch, so the value saved is always that switch's.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.calnotor.auto.activity.WallpaperVideoActivity;

public final class SwitchClickListener implements View.OnClickListener {
    public final SwitchCompat switchView;

    public SwitchClickListener(SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        WallpaperVideoActivity.saveNightBgSwitch(switchView);
    }
}
