/*
 * Passes each new checked state straight to WallpaperActivity.setAutoChangeEnabled, ignoring which
 * button fired.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.calnotor.auto.activity.WallpaperActivity;

public final class WallpaperSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        WallpaperActivity.setAutoChangeEnabled(isChecked);
    }
}
