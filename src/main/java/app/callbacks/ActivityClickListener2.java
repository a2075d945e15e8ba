/*
 * Routes a click to the share dialog of one of three activities. The type given at construction
 * picks it: 0 for IconActivity, 1 for WallpaperActivity, and any other value for
 * WallpaperVideoActivity.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.BaseActivity;
import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.activity.WallpaperVideoActivity;

public final class ActivityClickListener2 implements View.OnClickListener {
    public final BaseActivity target;
    public final int type;

    public ActivityClickListener2(BaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast to the class that the type selects, so a mismatched pair throws
        // ClassCastException on the click, not when the listener is built.
        switch (this.type) {
            case 0:
                IconActivity.showShareDialog((IconActivity) this.target);
                return;

            case 1:
                WallpaperActivity.showShareDialog((WallpaperActivity) this.target);
                return;

            default:
                WallpaperVideoActivity.showShareDialog((WallpaperVideoActivity) this.target);
                return;
        }
    }
}
