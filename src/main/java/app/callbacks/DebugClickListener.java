/*
 * On click, restarts the app through the static AppHelper.restartApp; both switch branches end in
 * that same call, so the kind given at construction does not change the outcome.
 */
package app.callbacks;

import android.view.View;

import app.core.AppHelper;
import com.calnotor.auto.activity.CrashActivity;

public final class DebugClickListener implements View.OnClickListener {
    public final int kind;
    public DebugClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:

                int resultNone = CrashActivity.RESULT_NONE;
                AppHelper.getInstance().getClass();
                AppHelper.restartApp();
                break;
            default:

                AppHelper.getInstance().getClass();
                AppHelper.restartApp();
                break;
        }
    }
}
