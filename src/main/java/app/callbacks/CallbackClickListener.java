/*
 * Handles a click for one of two targets chosen by kind: any nonzero kind casts the stored
 * callback to a weather widget and refreshes its weather, while kind 0 casts it to the video
 * wallpaper activity and finishes it.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.calnotor.auto.activity.WallpaperVideoActivity;
import com.calnotor.auto.widget.WeatherWidget;

public final class CallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CallbackClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch casts the target, so a kind that does not match the target's type throws
        // ClassCastException on click.
        if (this.kind != 0) {
            WeatherWidget widgetRef = (WeatherWidget) this.target;
            widgetRef.refreshWeather();
        } else {
            WallpaperVideoActivity activityRef = (WallpaperVideoActivity) this.target;
            activityRef.finish();
        }
    }
}
