/*
 * Handles a long click by type. Type 0 sets a WallpaperActivity's videoPath to "_night" and opens
 * its wallpaper chooser. Any other value shows a WeatherWidget's city type chooser.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.widget.WeatherWidget;

public final class ThemeLongClickListener implements View.OnLongClickListener {
    public final KeyEvent.Callback target;
    public final int type;

    public ThemeLongClickListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                WallpaperActivity activity = (WallpaperActivity) this.target;
                // "_night" is set before chooseWallpaper(false, true), and LongClickActionListener
                // makes the same call with an empty videoPath.
                activity.videoPath = "_night";
                activity.chooseWallpaper(false, true);
                return true;

            default:
                WeatherWidget.showCityTypeChooser((WeatherWidget) this.target);
                return true;
        }
    }
}
