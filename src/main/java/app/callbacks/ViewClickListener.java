/*
 * Click handler whose type selects the target's class. Type 0 finishes an IconActivity. Type 1
 * sets App.isFirstLaunch and calls onWindowFocusChanged(true) on an IndexActivity. Any other value
 * treats the target as a SwitchCompat and saves it through saveNextSwitch.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.WallpaperVideoActivity;
import com.calnotor.auto.application.App;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;
    public ViewClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                IconActivity iconActivity = (IconActivity) this.target;
                int i = IconActivity.DEFAULT_FLAGS;
                iconActivity.finish();
                return;
            case 1:
                IndexActivity indexActivity = (IndexActivity) this.target;
                IndexActivity current = IndexActivity.instance;
                indexActivity.getClass();
                // Set before the focus call, so onWindowFocusChanged already sees the flag as
                // true.
                App.isFirstLaunch = true;
                indexActivity.onWindowFocusChanged(true);
                return;
            default:
                WallpaperVideoActivity.saveNextSwitch((SwitchCompat) target);
                break;
        }
    }
}
