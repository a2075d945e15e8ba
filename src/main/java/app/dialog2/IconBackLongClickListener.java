/*
 * Long-press handler that always consumes the event by returning true. Kind 0, used on
 * AppSelectDialog's back icon, does nothing else. Any other kind passes a "long" navigation action
 * to IndexActivity when an instance exists.
 */
package app.dialog2;

import android.view.View;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.NavigationBar;

public final class IconBackLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public IconBackLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                int flag = AppSelectDialog.defaultFlag;
                return true;
            default:
                int mode = NavigationBar.DEFAULT_MODE;
                IndexActivity instance = IndexActivity.instance;
                if (instance != null) {
                    instance.handleNavigationAction("long");
                }
                return true;
        }
    }
}
