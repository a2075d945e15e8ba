/*
 * Reacts to any checked-state change by calling WallpaperVideoActivity.initSwitch with the switch
 * stored at construction; the new state and the button passed in are not used, so the state
 * reaches initSwitch only through that stored switch.
 */
package app.callbacks;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.calnotor.auto.activity.WallpaperVideoActivity;

public final class WallpaperSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchCompat switchView;

    public WallpaperSwitchListener(SwitchCompat switchCompat) {
        this.switchView = switchCompat;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        WallpaperVideoActivity.initSwitch(this.switchView);
    }
}
