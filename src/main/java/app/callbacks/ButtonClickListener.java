/*
 * Click handler chosen by type. Type 0 calls AppHelper.setCrashDismissed(false); any other value
 * fetches the AppHelper instance and then calls AppHelper.reset().
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.CrashActivity;

import app.core.AppHelper;

public final class ButtonClickListener implements View.OnClickListener {
    public final int type;
    public ButtonClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = CrashActivity.RESULT_NONE;
                AppHelper.setCrashDismissed(false);
                break;
            default:
                AppHelper.getInstance().getClass();
                AppHelper.reset();
                break;
        }
    }
}
