/*
 * Routes a click by type. Type 0 finishes an IconActivity, 1 saves a WallpaperActivity's night
 * background switch, and any other value fires an AppWidgetView's primary click.
 */
package app.callbacks;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.widget.AppWidgetView;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * The field is typed as KeyEvent.Callback, which both Activity and View implement, so it can
     * hold either an activity or a widget.
     */
    public final KeyEvent.Callback target;
    public final int type;

    public ItemClickListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        // A target of the wrong class for its type throws ClassCastException on the click.
        switch (this.type) {
            case 0:
                Activity activity = (IconActivity) this.target;
                int i = IconActivity.DEFAULT_FLAGS;
                activity.finish();
                return;

            case 1:
                WallpaperActivity.saveNightBgSwitch((WallpaperActivity) this.target);
                return;

            default:
                AppWidgetView.firePrimaryClick((AppWidgetView) this.target);
                return;
        }
    }
}
