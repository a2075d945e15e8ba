/*
 * Click handler that passes its CrashActivity to the static CrashActivity.retry; the clicked view
 * is ignored.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.CrashActivity;

public final class CrashClickListener implements View.OnClickListener {
    public final CrashActivity activity;

    public CrashClickListener(CrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CrashActivity.retry(activity);
    }
}
