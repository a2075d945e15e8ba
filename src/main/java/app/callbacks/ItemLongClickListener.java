/*
 * Routes a long click by type. Type 0 passes an IconActivity to its long-click handler, and any
 * other value fires an AppWidgetView's secondary click.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.widget.AppWidgetView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final KeyEvent.Callback target;
    public final int type;

    public ItemLongClickListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                IconActivity.handleLongClick((IconActivity) this.target);
                // Returning true consumes the long click in both cases, so no normal click follows
                // it.
                return true;

            default:
                AppWidgetView.fireSecondaryClick((AppWidgetView) this.target);
                return true;
        }
    }
}
