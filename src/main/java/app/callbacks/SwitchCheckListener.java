/*
 * On every checked change, calls WallpaperActivity.initSwitch with the switch it was built with,
 * ignoring the button and new state the callback receives.
 */
package app.callbacks;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.calnotor.auto.activity.WallpaperActivity;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchCompat switchView;

    public SwitchCheckListener(SwitchCompat switchView) {
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        WallpaperActivity.initSwitch(switchView);
    }
}
