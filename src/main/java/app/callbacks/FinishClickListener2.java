/*
 * Click handler for two activities, chosen by type. Type 0 treats the activity as a
 * FullScreenActivity and hides its controls. Any other value treats it as a WallpaperActivity and
 * finishes it.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.calnotor.auto.activity.BaseActivity;
import com.calnotor.auto.activity.FullScreenActivity;
import com.calnotor.auto.activity.WallpaperActivity;

public final class FinishClickListener2 implements View.OnClickListener {
    public final BaseActivity activity;
    public final int type;
    public FinishClickListener2(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException when the type and the activity do not match,
                // for example type 0 with a WallpaperActivity.
                FullScreenActivity fullScreenActivity = (FullScreenActivity) this.activity;
                FullScreenActivity current = FullScreenActivity.instance;
                fullScreenActivity.hideControls();
                return;
            default:
                Activity wallpaperActivity = (WallpaperActivity) this.activity;
                int requestCode = WallpaperActivity.NO_REQUEST;
                wallpaperActivity.finish();
                break;
        }
    }
}
