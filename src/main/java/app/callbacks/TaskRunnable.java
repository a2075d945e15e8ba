/*
 * Runnable with two jobs selected by kind, where the types of target and payload depend on kind.
 * Kind 0 expects a SetActivityMessageTask and a String, and forwards the captured key string to
 * the activity's key-code fragment. Any other kind expects a TirePressWidget and a Context, and
 * refreshes the tire views. A mismatched type throws ClassCastException when run.
 */
package app.callbacks;

import android.content.Context;

import com.calnotor.auto.activity.SetActivityMessageTask;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.ShapeBlurWidget;
import com.calnotor.auto.widget.TirePressWidget;

import app.settings.KeyCodeFragment;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }



    @Override
    public final void run() {

        switch (kind) {
            case 0:
                SetActivityMessageTask task = (SetActivityMessageTask) target;
                String str = (String) payload;
                KeyCodeFragment listener = task.activity.keyCodeFragment;

                // With no key-mapping page created, the captured key string is dropped.
                if (listener != null) {
                    listener.onKeyCaptured(str);
                    return;
                }
                return;
            default:
                TirePressWidget widget = (TirePressWidget) target;
                Context context = (Context) payload;
                int flag = TirePressWidget.DEFAULT_TIRE_FLAG;

                // Only a widget no taller than the pixel size of R.dimen.dp_54 refreshes its tire
                // views and possibly its light switch. Taller widgets go straight to the reset
                // below.
                if (widget.getHeight() <= context.getResources().getDimensionPixelSize(R.dimen.dp_54)) {
                    widget.refreshTireViews();
                    ShapeBlurWidget blurWidget = widget.blurView;
                    // The light switch is skipped when there is no blur widget or its fromPage is
                    // "new_home".
                    if (blurWidget != null && !blurWidget.fromPage.equals("new_home")) {
                        widget.lightSwitchView.refresh();
                    }
                }
                // The reset runs for every widget height, after any refresh above.
                widget.resetTireViews();

                return;
        }
    }
}
