/*
 * Long-press handler whose action is chosen by kind. Kind 0 posts an IndexPageRefreshTask to run
 * 800 ms later, and any other kind opens the CarModelWidget menu. Both branches return true, so
 * the long press is consumed and no click follows it.
 */
package app.home;

import android.os.Handler;
import android.view.View;

import com.calnotor.auto.widget.CarModelWidget;

public final class DelayedLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public DelayedLongClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                HomeFragment3 host = (HomeFragment3)this.target;
                int curmode = HomeFragment3.ZERO_CODE;
                host.getClass();
                // The Handler is bound to the looper of the calling thread, so the refresh task
                // runs on that same thread.
                new Handler().postDelayed(new IndexPageRefreshTask(), 800L);
                return true;
            default:
                CarModelWidget host2 = (CarModelWidget)target;
                int jk = CarModelWidget.DEFAULT_FLAG;
                host2.showMenu();
                return true;
        }
    }
}
