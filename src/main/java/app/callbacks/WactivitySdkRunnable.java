/*
 * Relaunches a WactivityView with its stored startIntent, but only on Android 8.0 (API 26) or
 * later. On older versions, or when launch throws, nothing further happens.
 */
package app.callbacks;

import android.os.Build;

import com.calnotor.auto.activity.WactivityView;

public final class WactivitySdkRunnable implements Runnable {
    public final WactivityView view;

    public WactivitySdkRunnable(WactivityView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WactivityView view = this.view;
                view.launch(view.startIntent);
            }
        } catch (Exception ignored) {
        }
    }
}
